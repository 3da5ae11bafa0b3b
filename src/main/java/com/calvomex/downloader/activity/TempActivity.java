/*
 * Starts the app named by the "openApkName" extra and finishes at once, acting only as a relay for
 * that launch.
 */
package com.calvomex.downloader.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 *  打开 app 的辅助界面
 */
public class TempActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String packageName = getIntent().getStringExtra("openApkName");

        try{

            PackageManager packageManager = getPackageManager();
            // A null here, when the package has no launchable activity, fails on the next line and
            // is only logged, as is any start failure.
            Intent intent =   packageManager.getLaunchIntentForPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }catch (Exception e){

            e.printStackTrace();

        }

        finish();

    }



}
