/*
 * Shows a list of permissions passed in by the starting intent, with a banner ad underneath and an
 * OK button that only closes the screen. The list reaches a RecyclerView through
 * PermissionAdapter, in a vertical linear layout.
 */
package mtools.appupdate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qsoft.softwareupdate.R;

import engine.app.adshandler.AdsHandler;

import java.util.ArrayList;

import mtools.appupdate.util.PermissionAdapter;

public class PermissionPromptActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    PermissionAdapter adapter;
    Button okButton;
    private LinearLayout bannerLayout;
    TextView titleView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_prompt);

        Intent intent = getIntent();
        // Read as a serializable extra under the key "permissionList" and cast to a raw ArrayList.
        // When the extra is absent, the value is null and is passed to the adapter as is.
        ArrayList permissionList = (ArrayList) intent.getSerializableExtra("permissionList");

        titleView = findViewById(com.appnext.core.R.id.title);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PermissionAdapter(this,permissionList);
        recyclerView.setAdapter(adapter);

        bannerLayout = findViewById(R.id.adsbanner);
        // The banner view from AdsHandler is added to the layout's ad container each time the
        // screen is created.
        bannerLayout.addView(AdsHandler.getInstance().getBannerView(this));


        okButton = findViewById(R.id.ok_btn);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without returning any result to the caller.
                finish();
            }
        });

    }
}
