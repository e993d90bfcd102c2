/*
 * Lets the user pick a phone contact and hands the chosen name and number back to the calling
 * screen. initInfor finds the list view and calls doGet, which shows a progress dialog and checks
 * the READ_CONTACTS permission on a worker thread. When the permission is held, getContactsList
 * fills contactsList and message 0 goes to mHandler, which closes the dialog and attaches a
 * ContactsListAdapter. On API 23 and later a missing permission is requested with code 1, and
 * loading continues in onRequestPermissionsResult. Tapping a row returns that row's name and phone
 * through setResult and finishes the activity.
 */
package com.platform.cjzx.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.ContactsListAdapter;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class ContactsListActivity extends BaseActivity {

    /**
     * Shared between the loader and mHandler; getContactsList only appends, so each successful
     * load adds its entries after any earlier ones.
     */
    private List<Map<String, String>> contactsList = new ArrayList<Map<String, String>>();
    private ContactsListAdapter contactsListAdapter;
    private ListView lvConstactsList;
    private CustomProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_list);
        initInfor();
        initEvent();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initInfor() {
        super.setTitle();
        titleView.setVisibility(View.VISIBLE);
        menu.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("联系人");
        lvConstactsList = (ListView) findViewById(R.id.constacts_list);
        doGet();

    }

    private void doGet() {
        if (pd == null) {
            pd = new CustomProgressDialog(context, "正在加载...", R.drawable.frame_dialog1);
            pd.show();
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                // The runtime permission model applies from API 23; below that, the grant is read
                // from the PackageManager instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        // The answer comes back later through onRequestPermissionsResult with
                        // request code 1, which carries on the load there, and the progress dialog
                        // stays up until then.
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission
                                .READ_CONTACTS}, 1);
                    } else {
                        getContactsList();
                        mHandler.sendEmptyMessage(0);
                    }
                } else {
                    boolean result = false;
                    PackageManager pm = context.getPackageManager();
                    // The check is made against the literal package name passed here, and a denial
                    // only shows a toast, posted through runOnUiThread because this code runs off
                    // the main thread.
                    int permission = pm.checkPermission("android.permission.READ_CONTACTS",
                            "com.platform.cjzx.activity");
                    if (permission == PackageManager.PERMISSION_GRANTED) {
                        result = true;
                    } else {
                        result = false;
                    }
                    if (result) {
                        getContactsList();
                        mHandler.sendEmptyMessage(0);
                    } else {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                MyToast.makeText(context, "请开启通讯录权限！", 1).show();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1, the one doGet uses, is handled here. On a grant the contacts are
        // read on the main thread; on a denial or an empty result array the dialog is cancelled
        // and a toast is shown.
        if (requestCode == 1) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                getContactsList();
                mHandler.sendEmptyMessage(0);
            } else {
                if (pd != null) pd.cancel();
                MyToast.makeText(this, "获取联系人的权限申请失败", 0).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取联系人列表
     */
    private void getContactsList() {
        // Contacts are sorted by display name with localized collation, so the list follows the
        // ordering of the device locale.
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
                "display_name COLLATE LOCALIZED ASC");
        if (cursor == null || "".equals(cursor)) {

        } else if (cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            int displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            do {
                String contactId = cursor.getString(idColumn);
                String disPlayName = cursor.getString(displayNameColumn);
                String phoneNumber = "";
                // 该联系人是否有电话号码，没有则为0
                int phoneCount = cursor.getInt(cursor
                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                Log.i("username", disPlayName);
                // Contacts whose HAS_PHONE_NUMBER is 0 are skipped, so the list holds only entries
                // that have at least one number.
                if (phoneCount > 0) {
                    // 获得联系人的电话号码
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    if (phones.moveToFirst()) {
                        phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                                .NUMBER));
                        phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                                .TYPE));
                    }
                    Map<String, String> contactsMap = new HashMap<String, String>();
                    contactsMap.put("name", disPlayName);
                    // Spaces are removed from the number, e.g. "138 0000 1111" becomes
                    // "13800001111". If the phone cursor has no rows, the entry is still added
                    // with an empty number.
                    contactsMap.put("phoneNumber", phoneNumber.replace(" ", ""));
                    contactsList.add(contactsMap);
                    phones.close();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is closed for any message, but the adapter is set only for message 0 with
            // a non-empty list, so a load that finds no contacts leaves the list view empty.
            if (pd != null) {
                pd.cancel();
                pd = null;
            }
            if (msg.what == 0) {
                if (!contactsList.isEmpty()) {
                    contactsListAdapter = new com.platform.cjzx.adapter.ContactsListAdapter(context, contactsList);
                    lvConstactsList.setAdapter(contactsListAdapter);
                }
            }
        }
    };

    private void initEvent() {
        lvConstactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ContactsListActivity.class);
                // Name and phone are read from the tapped row's text views rather than from
                // contactsList, so they match what the adapter put in that row.
                TextView txtName = (TextView) view.findViewById(R.id.txt_name);
                TextView txtPhone = (TextView) view.findViewById(R.id.txt_phone);
                String name = txtName.getText().toString();
                String phone = txtPhone.getText().toString();
                Intent intent = new Intent(context, AddSharedMemberActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                // Result code 0 has the same value as Activity.RESULT_CANCELED, so the caller has
                // to look at the name and phone extras rather than check for RESULT_OK.
                setResult(0, intent);
                finish();

            }
        });
    }

    public void finish() {
        super.finish();

        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {

        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {

        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();

        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {

        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
