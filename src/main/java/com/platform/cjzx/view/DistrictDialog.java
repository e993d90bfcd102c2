/*
 * Shows a list of districts built from two parallel lists, names in ValuesList and integer keys in
 * keyList, and records the user's choice for the caller to read with getKey and getValue after the
 * dialog closes. Views are found in the constructor, so the title, message and visibility setters
 * work before show(); show() installs the content and then sets the adapter and listeners. Picking
 * a row stores its name and key, while the cancel button stores an empty name and key -1.
 */
package com.platform.cjzx.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.utils.StringUtils;

import java.util.List;

@Instrumented
public class DistrictDialog extends AlertDialog implements View.OnClickListener {
    private View rootView;
    private Activity context;
    private Button btnCancle;
    private ListView lvDistrict;
    private TextView txtTitle;
    private TextView txtMessage;
    private ScrollView svMessage;
    private DisplayMetrics dm;
    private int key;
    private String value;
    private List<Integer> keyList;
    /**
     * Must be as long as keyList: each position pairs a name here with its key there.
     */
    private List<String> ValuesList;

    public void setKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void setMessage(String message) {
        txtMessage.setText(message);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setLVVisible(int isShow) {
        lvDistrict.setVisibility(isShow);
    }

    public void setMessageVisible(int isShow) {
        svMessage.setVisibility(isShow);
    }

    public DistrictDialog(Context context) {
        super(context, R.style.Alert);
        this.context = (Activity) context;
        init();
    }

    public DistrictDialog(Context context, List<Integer> keyList, List<String> ValuesList) {
        super(context, R.style.Alert);
        this.context = (Activity) context;
        this.keyList = keyList;
        this.ValuesList = ValuesList;
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        rootView = context.getLayoutInflater().inflate(R.layout.district_dialog, null);
        btnCancle = (Button) rootView.findViewById(R.id.btn_cancel);
        lvDistrict = (ListView) rootView.findViewById(R.id.lv_district);
        txtTitle = (TextView) rootView.findViewById(R.id.txt_title);
        txtMessage = (TextView) rootView.findViewById(R.id.txt_message);
        svMessage = (ScrollView) rootView.findViewById(R.id.sv_message);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setContentView(rootView);
        // Each show() sets the adapter and listeners again on the same views found at
        // construction.
        initView();
        initEvent();
    }

    /**
     * 调整dialog大小
     */
    private void setWidth() {
        dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int i = StringUtils.getSize(rootView)[0];
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        params.width = dm.widthPixels * 80 / 100;
        params.gravity = Gravity.CENTER;
        // Height is whatever StringUtils.getHight reports for the activity minus 300 px; width is
        // 80 percent of the screen width.
        params.height = StringUtils.getHight(context) - 300;
        rootView.setLayoutParams(params);

    }


    private void initView() {
        // When there are no names no adapter is set, so the list stays empty.
        if (ValuesList != null && !ValuesList.isEmpty()) {
            lvDistrict.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return ValuesList.size();
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    // The row id is the district key rather than the position.
                    return keyList.get(position);
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A new TextView is built for each row without reusing convertView; the key
                    // rides on it as a tag so the click handler can read it back.
                    TextView txt = new TextView(context);
                    txt.setTag(keyList.get(position));
                    txt.setTextColor(context.getResources().getColor(R.color.dark_grey));
                    txt.setTextSize(20);
                    txt.setPadding(5, 5, 5, 5);
                    txt.setText(ValuesList.get(position));
                    return txt;
                }
            });
        }

    }

    private void initEvent() {
        btnCancle.setOnClickListener(this);
        lvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, DistrictDialog.class);
                TextView tv = (TextView) view;
                setValue(tv.getText().toString());
                // The tag holds the Integer from keyList, so its string form parses back to the
                // same int key.
                setKey(Integer.parseInt(tv.getTag().toString()));
                dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, DistrictDialog.class);
        // Only the cancel button resets the choice to an empty name and -1, which tells the caller
        // nothing was picked; any click closes the dialog.
        if (v.getId() == R.id.btn_cancel) {
            setValue("");
            setKey(-1);
            dismiss();
        }
        dismiss();

    }

}
