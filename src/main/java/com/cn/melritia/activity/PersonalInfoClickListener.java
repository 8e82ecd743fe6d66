/*
 * Opens the personal info screen for the activity's userId when the avatar is clicked. It is
 * started for result with request code 0, so its result returns to the activity's
 * onActivityResult.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

class PersonalInfoClickListener implements View.OnClickListener {
    final LiveSuperBaseActivity activity;

    PersonalInfoClickListener(LiveSuperBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 点击头像，显示个人详细资料
        Intent intent = new Intent(activity,
                PersonalInfoActivity.class);
        intent.putExtra("userId", activity.userId);
        activity.startActivityForResult(intent, 0);
    }
}
