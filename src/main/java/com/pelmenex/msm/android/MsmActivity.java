/*
 * Builds the Android entry point: onCreate sets up the libGDX configuration and a BackendAndroid,
 * which asks for the game view through a creator, and every later lifecycle and activity-result
 * callback is forwarded to that backend.
 */
package com.pelmenex.msm.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.pelmenex.msm.MsmApp;
import com.pelmenex.msm.backend.android.BackendAndroid;

/**
 * The launcher activity: BackendAndroid lays out the game view and its services, and receives the
 * lifecycle calls it asks for.
 */
public class MsmActivity extends AndroidApplication {

	BackendAndroid backend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Nothing reads the sensors.
		config.useAccelerometer = false;
		config.useCompass = false;
		// The view is made through the creator so that MsmApp receives the same backend that lays
		// it out; config is captured by the anonymous class, hence final.
		this.backend = new BackendAndroid(this, new BackendAndroid.GameViewCreator() {
			@Override
			public View create(BackendAndroid backend) {
				return initializeForView(new MsmApp(backend), config);
			}
		}, "ca-app-pub-3940256099942544/6300978111", "ca-app-pub-3940256099942544/1033173712");
	}

	@Override
	protected void onStart() {
		// Going up (start, resume), the activity's own handling runs before the backend's.
		super.onStart();
		this.backend.onStart();
	}

	@Override
	protected void onStop() {
		// Going down (stop, pause, destroy), the backend runs first, while the activity is still
		// in its earlier state.
		this.backend.onStop();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.backend.onResume();
	}

	@Override
	protected void onPause() {
		this.backend.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		this.backend.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.backend.onActivityResult(requestCode, resultCode, data);
	}

}
