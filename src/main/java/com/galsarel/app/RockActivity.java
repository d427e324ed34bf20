/*
 * Runs a shake-to-win screen: accelerometer readings above shakeThreshold trigger vibration, a
 * hand animation and a sound, then send a coupon request through the connection manager with this
 * activity's handler. showCouponResult either opens RockResultActivity with the coupon amount or
 * renews the timer task, then lowers the threshold again. Until that reset, the raised threshold
 * keeps further shakes from firing. onResume registers the sensor listener and resets the
 * threshold. onPause, onStop and the back key unregister it, and onDestroy releases the SoundPool.
 */
package com.galsarel.app;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsarel.app.animation.ScaleInAnimation;
import com.galsarel.app.animation.ScaleOutAnimation;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇领取红包界面
 */
public class RockActivity extends Activity implements SensorEventListener,
		View.OnClickListener {

	RelativeLayout ruleDialog;
	private RelativeLayout aboutDialog;

	private Animation shakeAnimation;
	private SensorManager sensorManager;
	private Vibrator vibrator;
	private SoundPool soundPool;
	private int soundId;

	private Button ruleButton;
	private Button hongbaoButton;

	private ImageView handImage;
	/**
	 * Used as the vibration length in milliseconds for each accepted shake, not as a delay.
	 */
	private final int delayMillis = 500;

	/**
	 * Static, so the value is shared by every instance and survives recreating the activity. It is
	 * raised to 100 while a coupon request is out, and showCouponResult or onResume puts it back to 19.
	 */
	public static int shakeThreshold = 19;

	private void initViews() {
		// Allows up to 10 streams on the system stream. load returns at once and decodes in the
		// background, so a shake before loading ends may play no sound.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 3);
		soundId = soundPool.load(this, R.raw.awe, 1);

		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		handImage = (ImageView) findViewById(R.id.rock_hand);

		ruleButton = (Button) findViewById(R.id.btn_rock_rule);
		hongbaoButton = (Button) findViewById(R.id.btn_rock_hongbao);

		ruleDialog = (RelativeLayout) findViewById(R.id.dialog_rule_and_about);
		aboutDialog = (RelativeLayout) findViewById(R.id.dialog_about_and_about);

		ruleButton.setOnClickListener(this);
		hongbaoButton.setOnClickListener(this);
	}

	private boolean isVisible(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	private void requestCoupon() {
		GalsarelApplicaption.getInstance().getConnectionManager()
				.shake(handler);
	}

	/**
	 * The timer fields are filled when the instance is built. After stopTimer clears them,
	 * startTimer refills timerTask with a RockRefreshTask.
	 */
	Timer timer = new Timer();
	TimerTask timerTask = new RockTimerTask(this);
	/**
	 * Passed to the coupon request in requestCoupon, so results are delivered through this
	 * handler.
	 */
	Handler handler = new RockHandler(this);

	private void stopTimer() {
		// A cancelled java.util.Timer or TimerTask cannot be used again, so both fields are nulled
		// to let startTimer build new ones.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	private void startTimer() {
		// Only null slots are refilled, so a second call without stopTimer keeps the same objects.
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new RockRefreshTask(this);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_rock_rule:
			// At most one of the two overlays is open after a click: the about dialog is scaled
			// out before the rule dialog toggles.
			if (isVisible(aboutDialog)) {
				new ScaleOutAnimation(aboutDialog).start3();
			}
			if (!isVisible(ruleDialog)) {
				new ScaleInAnimation(ruleDialog).start2();
				ruleDialog.setOnClickListener(new RockClickListener(this));
			} else {
				new ScaleOutAnimation(ruleDialog).start3();
			}
			break;

		case R.id.btn_rock_hongbao:
			GalsarelApplicaption.getInstance().getConfigManager();
			AppHelper.openActivity(this, Myhongbaoactivity.class);
			overridePendingTransition(R.anim.push_in, R.anim.push_out);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_rock);

		initViews();

		// Only the services are fetched here. The listener is registered in onResume, so no
		// readings arrive before the activity is visible.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unregistering before finish stops readings while the activity closes. Returning true
			// consumes the key, so the default back handling is skipped.
			sensorManager.unregisterListener(this);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		stopTimer();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startTimer();
		// Resets the threshold on every resume, so shaking works again even if a request was still
		// out when the activity paused.
		shakeThreshold = 19;
		handImage.clearAnimation();
		// SENSOR_DELAY_UI asks for a rate suited to UI updates, lower than game or fastest rates.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int type = event.sensor.getType();
		float[] values = event.values;
		if (type == Sensor.TYPE_ACCELEROMETER) {
			// Each axis is tested on its own, not the vector length. Readings are in m/s² with
			// gravity near 9.8, so (12, 15, 5) does not trigger, though its length is about 19.9,
			// while (20, 0, 9.8) does.
			if ((Math.abs(values[0]) > shakeThreshold)
					|| (Math.abs(values[1]) > shakeThreshold)
					|| (Math.abs(values[2]) > shakeThreshold)) {
				vibrator.vibrate(delayMillis);
				handImage.startAnimation(shakeAnimation);
				soundPool.play(soundId, 1, 1, 0, 0, 1);
				// 请求期间抬高阈值，避免重复触发
				shakeThreshold = 100;
				shakeThreshold = 100;
				// The request goes out only after the threshold is raised, so readings that arrive
				// during it cannot start a second one.
				requestCoupon();
			}
		}
	}

	@Override
	protected void onStop() {
		sensorManager.unregisterListener(this);
		stopTimer();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Releases the decoded sound, so soundId is not playable after this.
		soundPool.release();
		super.onDestroy();
	}

	String pendingText;

	JSONObject couponJson;
	private String couponAmount;
	/**
	 * hasCoupon starts false, and nothing in this class sets couponJson, so both must be filled in
	 * before showCouponResult runs.
	 */
	boolean hasCoupon = false;

	final void showCouponResult() {
		try {
			if (hasCoupon) {
				couponAmount = couponJson.getString("coupon_amount");
				Bundle bundle = new Bundle();
				bundle.putString("money", couponAmount);
				AppHelper.openActivityWithExtras(this,
						RockResultActivity.class, bundle);
			} else {
				// Nulling only the task makes startTimer create a new RockRefreshTask and keep the
				// existing Timer, or create one if it is null.
				timerTask = null;
				startTimer();
			}
			// 恢复摇动阈值
			shakeThreshold = 19;
		} catch (JSONException e) {
			// A missing "coupon_amount" key throws before the reset above, so the threshold stays
			// at 100 until the next onResume.
			e.printStackTrace();
		}
	}
}
