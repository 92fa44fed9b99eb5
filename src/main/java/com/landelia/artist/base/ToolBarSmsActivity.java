/*
 * Activity base for SMS code screens. initAllMembersView calls the empty initSms hook, and
 * showCheckCodeEnable runs a countdown on a TextView. onDestroy cancels that timer, and
 * get_keyHeight measures keyboard height from this activity's window.
 */
package com.landelia.artist.base;

import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public abstract class ToolBarSmsActivity<P extends BasePresenter> extends BaseActivity<P> {

    public WebView testWebview;
    public View weblayout;
    public TextView webtitle;
    public CountDownTimer timeCount;






	@Override
	protected void initAllMembersView() {

		initSms();
	}

	public void initSms() {

	}

	protected abstract void updateUIPostAsyncTask();

	public void sendsms(String softId) {

	}


    public void showCheckCodeEnable(final TextView tv) {
	// Runs for 1000*60*2 = 120000 ms and ticks every 1000 ms. The view stays disabled and shows
	// the whole seconds left, then is re-enabled with its prompt text.
	timeCount = new CountDownTimer(1000 * 60*2, 1000) {
	    @Override
	    public void onTick(long millisUntilFinished) {
		tv.setEnabled(false);
		tv.setText(millisUntilFinished / 1000 + "秒");
	    }

	    @Override
	    public void onFinish() {
		tv.setEnabled(true);
		tv.setText("获取验证码");
	    }
	}.start();
    }


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timeCount != null) {
			// Cancelling stops further ticks from updating the TextView after the activity is
			// destroyed.
			timeCount.cancel();
		}
	}



	@Override
	public int get_keyHeight() {
		Rect r = new Rect();
		//获取当前界面可视部分
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		//获取屏幕的高度
		int screenHeight = this.getWindow().getDecorView().getRootView().getHeight();
		//此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
		int heightDifference = screenHeight - r.bottom;
		return heightDifference;
	}
}
