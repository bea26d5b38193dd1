/*
 * Routes a completed Task, with a stored dependency and host, to one of four static handlers.
 * Three are remote config handlers for MainActivity, SplashActivity and SettingFragment, and one
 * is RateUsHelper's review launcher. onComplete does not look at whether the task succeeded; it
 * forwards every completion as is.
 */
package com.obnevia.qreader.activity;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obnevia.qreader.helper.RateUsHelper;
import com.obnevia.qreader.main.frame.fragment.SettingFragment;

public final class RemoteConfigCompleteListener implements OnCompleteListener {
    // Selects which handler receives the completed task.
    public final int mode;
    public final Object dependency;
    public final Object host;

    /**
     * dependency and host must match the casts for the mode. Modes 0, 1 and every value other than
     * 2 need a FirebaseRemoteConfig plus the matching MainActivity, SplashActivity or
     * SettingFragment. Mode 2 needs a ReviewManager and any Activity; otherwise onComplete throws
     * ClassCastException.
     */
    public RemoteConfigCompleteListener(Object dependency, Object host, int mode) {
        this.mode = mode;
        this.dependency = dependency;
        this.host = host;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                MainActivity.onRemoteConfigFetched((FirebaseRemoteConfig) this.dependency, (MainActivity) this.host, task);
                return;
            case 1:
                SplashActivity.handleAdConfigResult((FirebaseRemoteConfig) this.dependency, (SplashActivity) this.host, task);
                return;
            case 2:
                RateUsHelper.launchReviewOrOpenStore((ReviewManager) this.dependency, (Activity) this.host, task);
                return;
            default:
                SettingFragment.onRemoteConfigFetched((FirebaseRemoteConfig) this.dependency, (SettingFragment) this.host, task);
                return;
        }
    }
}
