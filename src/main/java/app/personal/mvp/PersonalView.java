package app.personal.mvp;

import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.personal.model.PageInfoModel;

import java.util.List;

import app.mvp.base.MvpView;

public interface PersonalView extends MvpView {
    /**
     * 加载成功
     */
    void onUserInfoLoaded(LoginInfoModel loginInfoModel);
    void onPageInfoLoaded(List<PageInfoModel> result);
    /**
     * type echoes the request key. Which of the two fires depends on isBlockDesc, not on the
     * outcome.
     */
    void onOrderBadgeLoaded(int type, String data);
    void onBlockDescLoaded(int type, String data);
}
