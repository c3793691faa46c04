package app.zaltevel.com.dockerFile;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltevel.com.R;

/**
 * Shows one web page inside the app: the "url" extra is loaded in a WebView under a bar titled
 * with the "screen" extra (Terms of use, Privacy Policy, How it works, Meet Expert sign-up ...).
 */
public class DockerWebScreen extends AppCompatActivity {
    WebView docker_webview;
    ImageView docker_back_arrow;
    TextView docker_title;
    ProgressBar docker_progress;
    String url, screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docker_web_screen);
        allIds();

        url = getIntent().getStringExtra("url");
        screen = getIntent().getStringExtra("screen");
        docker_title.setText(screen);

        WebSettings webSettings = docker_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // links inside the page stay in this screen; the spinner goes once the page has loaded
        docker_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                docker_progress.setVisibility(View.GONE);
            }
        });
        docker_progress.setVisibility(View.VISIBLE);
        docker_webview.loadUrl(url);

        docker_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void allIds() {
        docker_webview = findViewById(R.id.docker_webview);
        docker_back_arrow = findViewById(R.id.docker_back_arrow);
        docker_title = findViewById(R.id.docker_title);
        docker_progress = findViewById(R.id.docker_progress);
    }

    @Override
    public void onBackPressed() {
        // back walks the page history first, then closes the screen
        if (docker_webview.canGoBack()) {
            docker_webview.goBack();
        } else {
            finish();
        }
    }
}
