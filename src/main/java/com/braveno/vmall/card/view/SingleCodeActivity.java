package com.braveno.vmall.card.view;

import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseActivity;
import com.braveno.vmall.card.CardFragment;

import app.callback.LifecycleCallback;

/**
 * Shows one CardFragment for the "pushActivityCode" extra. Closing the card ends the activity.
 */
public class SingleCodeActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.wm_card_activity_single_code;
    }

    @OnClick({R.id.iv_left})
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        compatStatusBar(false, "#00ffffff");
        // Null when the intent has no such extra. The value is passed on to the fragment
        // unchanged.
        String pushActivityCode = getIntent().getStringExtra("pushActivityCode");
        Log.e("===","========pushActivityCode="+pushActivityCode);
        CardFragment cardFragment = CardFragment.newInstanceWithCode(3, pushActivityCode);
        getSupportFragmentManager().beginTransaction().add(R.id.fl, cardFragment).commit();
        cardFragment.setLifecycleCallback(new LifecycleCallback() {
            @Override
            public void onOpen() {
                refreshCard();
            }

            @Override
            public void onClose() {
                // Closing the card ends this activity.
                finish();
            }

            @Override
            public void onHeadClick() {
                // The empty state's "go" button leaves this screen.
                finish();
            }
        });
    }

    public final void refreshCard() {

    }
}
