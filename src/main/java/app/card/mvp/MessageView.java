/*
 * Callbacks for MessagePresenter; messageType repeats the type the query was made with.
 */
package app.card.mvp;

import app.mvp.base.MvpView;

public interface MessageView extends MvpView {

    void showHasUnreadMessage(int messageType, boolean hasUnread);

    void onMessagesRead();
}
