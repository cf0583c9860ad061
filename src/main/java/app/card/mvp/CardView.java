/*
 * The callbacks through which CardPresenter hands results to the screen. Each method matches one
 * presenter request and is called only after a reply with a body and resultCode 1.
 */
package app.card.mvp;

import com.braveno.vmall.card.model.CategoryModel;
import com.braveno.vmall.card.model.RecommendPushModel;
import com.braveno.vmall.card.model.RecommendPushResponse;
import com.braveno.vmall.card.model.ShareUrlModel;
import com.braveno.vmall.card.model.ViewRecordModel;

import java.util.List;

import app.mvp.base.MvpView;

public interface CardView extends MvpView {

    void showCategories(List<CategoryModel> categories);

    void showViewRecords(List<ViewRecordModel> viewRecords);

    void showHasUnread(boolean hasUnread);

    void showShareUrl(ShareUrlModel shareUrl, int shareType, boolean fromFloating);

    void showShareResult(int result);

    void showSinglePush(RecommendPushModel pushModel);

    void showFavoritePushes(RecommendPushResponse recommendPushResponse);

    void showRecommendList(RecommendPushResponse recommendPushResponse);

    void showFavorite(boolean favorite);

    void onPlateReturned();

    /**
     * operation repeats the operateType given to saveOperation; message is the reply's string
     * data.
     */
    void onOperationSaved(int operation, String message);
}
