/*
 * Edits the user's nickname. initView fills the field from the stored KEY_USER_NIKE_NAME and puts
 * the cursor at the end. The change button strips line breaks and sends a non-empty result to the
 * presenter's updateNickname. onProfileUpdated toasts and closes the screen whatever field it
 * gets, and the other UserInfoView callbacks do nothing here.
 */
package com.braveno.vmall.personal.view;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseMVPActivity;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.ToastMaker;

import app.user.account.UserInfoPresenter;
import app.user.account.UserInfoView;

public class UserNameActivity extends BaseMVPActivity<UserInfoPresenter> implements UserInfoView {
    @BindView(R.id.name)
    public EditText name;

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.usernameactivity;
    }

    @Override
    public void initView() {

        this.compatStatusBar(false, "#00ffffff");

        String userName = SpHelper.getInstance().getString(Constant.KEY_USER_NIKE_NAME, "");
        name.setText(userName);

        // Putting the cursor after the existing text lets the user edit from the end straight
        // away.
        name.setSelection(name.getText().length());

    }

    @Override
    public void onProfileUpdated(int field) {
        ToastMaker.show(getContext(), "修改成功");
        finish();
    }

    @Override
    public void onUserInfoLoaded(LoginInfoModel info) {

    }

    @Override
    public void onLogout() {

    }


    @OnClick({R.id.change, R.id.close})
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.close:
                finish();

                break;

            case R.id.change:
                // CRLF is matched before a lone CR or LF, so each break is removed as a unit; e.g.
                // "ab\r\ncd" becomes "abcd". Spaces are kept, so a name made only of spaces passes
                // the length check.
                String userName = name.getText().toString().replaceAll("\r\n|\r|\n", "");
                if (userName.length() > 0) {
                    presenter.updateNickname(userName);
                } else {
                    ToastMaker.show(getContext(), "请输入昵称");
                }

                break;
            default:
                break;
        }
    }



}
