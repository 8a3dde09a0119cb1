package com.s8.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

import java.util.List;

/**
 * The pattern lock in front of hidden apps and guest mode. Only the stored pattern opens it: the
 * screen then returns RESULT_OK and starts the intent it was given, if any.
 */
public class UnlockPatternActivity extends Activity implements LockPatternView.OnPatternListener {
    private static final String EXTRA_TITLE = "extra_unlock_title", EXTRA_NEXT = "extra_unlock_next";
    private TextView mMessage;
    private LockPatternView mPatternView;

    public static void startUnlockActivity(Context context, int requestCode, String title, Intent next) {
        Intent intent = new Intent(context, UnlockPatternActivity.class)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_NEXT, next);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawermenu_pattern);
        mMessage = (TextView) findViewById(R.id.pattern_message);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        mMessage.setText(title != null ? title : getString(R.string.drawermenu_pattern_unlock));
        mPatternView = (LockPatternView) findViewById(R.id.pattern_view);
        mPatternView.setOnPatternListener(this);
    }

    @Override
    public void onPatternDetected(List<Integer> pattern) {
        mPatternView.clearPattern();
        if (LockPatternView.patternToHash(pattern).equals(SettingData.getCommonChangeUnlockPattern(this))) {
            setResult(RESULT_OK);
            Intent next = getIntent().getParcelableExtra(EXTRA_NEXT);
            if (next != null) {
                startActivity(next);
            }
            finish();
        } else {
            mMessage.setText(R.string.drawermenu_pattern_wrong);
        }
    }
}
