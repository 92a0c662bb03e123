/*
 * Shows a text file, read from the path given in the launching intent, as an HTML table inside a
 * WebView, under a black title also taken from the intent. ButterKnife binds the WebView and a
 * back handler, then onCreate looks up the title views and replaces the back listener. Every close
 * goes through finish, which deletes txtFile when one is set.
 */
package com.evmerel.android.app.pdfviewer;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.util.FileLogUtil;
import com.evmerel.android.app.util.LogUtils;
import com.talrovex.base.util.FileProcessUtil;

import java.io.File;

public class TxtDisplayActivity extends BaseActivity {



    public static final String TAG = "TxtDisplayActivity";
    @BindView(R.id.content)
    WebView content;

    ImageView back;
    TextView head;


    File txtFile;
    String title;
    String txt_url;

    private void onBackClick(View v){
        finish();
    }

    @OnClick(R.id.back)
    public void back(){
        finish();
    }


    @Override
    public void finish() {
        if (txtFile != null)
            txtFile.delete();

        super.finish();
    }


    void initTitleBar(){
        head.setText(title);
        head.setTextColor(ContextCompat.getColor(this,R.color.black));
        back.setImageResource(R.drawable.back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txt_viewer);
        ButterKnife.bind(TxtDisplayActivity.this,TxtDisplayActivity.this);
        back = findViewById(R.id.back);
        head = findViewById(R.id.title);
        txt_url = getIntent().getStringExtra("url");
        LogUtils.logError(TAG,"url is :" + txt_url);
        title = getIntent().getStringExtra("title");
        initTitleBar();
        // This runs after ButterKnife.bind, so this listener replaces the debounced one bound to
        // back(); both end in finish.
        back.setOnClickListener(v -> onBackClick(v));

        String s = FileProcessUtil.readFileToString(txt_url);
        // The text is wrapped into HTML and passed as UTF-8 with no base URL.
        content.loadDataWithBaseURL(null, FileLogUtil.wrapInHtmlTable(s),"text/html", "UTF-8", null);


    }

}
