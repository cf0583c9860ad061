/*
 * The contract HomePresenter renders into: page info, home activity data and goods lists, on top
 * of MvpView.
 */
package app.home;

import com.braveno.vmall.home.model.GoodsModel;
import com.braveno.vmall.home.model.HomeModel;
import com.braveno.vmall.personal.model.PageInfoModel;

import java.util.List;

import app.mvp.base.MvpView;

public interface HomeView extends MvpView {

    void showPageInfo(List<PageInfoModel> pageInfoModels);

    void showHomeData(List<HomeModel> models);

    void showGoodsList(List<GoodsModel> models);
}
