/*
 * Backs a member-selection list for sharing and keeps checkbox state in static fields shared
 * across instances. arrSel holds, per position, a selected flag ("1"/"0") and the member's mobile.
 * BigPosition is the highest position drawn so far, isSelected is a select-all flag, and caseType
 * alters how getView treats rows that have already been seen. Tapping a row's check area posts its
 * holder and position through a background thread to smHandler, which toggles the entry and
 * reports "1" or "0" to SelectShareMembersActivity.updateStatus. getAllSelected joins the selected
 * mobiles with "@@".
 */
package com.platform.cjzx.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.activity.SelectShareMembersActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MembersListAdapter extends BaseAdapter {
	SelectShareMembersActivity context;
	private List<Map<String, String>> membersList;
	private int selectedNum = 0;
	private int xunhuanV = 0;
	/**
	 * Starts at -1 so no rows are counted before the first is drawn; it only grows, inside
	 * getView.
	 */
	private static int BigPosition = -1;
	private static boolean isSelected = true;
	private static String caseType = "";

	/**
	 * Room for 10000 positions, so a larger position throws ArrayIndexOutOfBoundsException;
	 * entries start null, which is why the flags are tested with "1".equals.
	 */
	private static String[][] arrSel = new String[10000][2];

	private String isDeal = "0";

	public MembersListAdapter() {

	};

	public MembersListAdapter(SelectShareMembersActivity cons,
			List<Map<String, String>> memberList, Handler mHandler) {
		this.context = cons;
		this.membersList = memberList;
	}

	public int getCount() {
		return membersList.size() > 0 ? membersList.size() : 0;
	}

	public Object getItem(int position) {
		return membersList.get(position);
	}

	public void addMoreData(List<Map<String, String>> data) {
		membersList.addAll(data);
		notifyDataSetChanged();
	}

	public void ResetData(List<Map<String, String>> data) {
		this.membersList = data;
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		MemberViewHolder memberViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_share_members_item, null);
			memberViewHolder = new MemberViewHolder();
			memberViewHolder.memberPhone = (TextView) convertView
					.findViewById(R.id.member_phone);
			memberViewHolder.memberNickName = (TextView) convertView
					.findViewById(R.id.member_nickname);
			memberViewHolder.imgSelectImg = (ImageView) convertView
					.findViewById(R.id.imgSelect);
			memberViewHolder.checkLl = (LinearLayout) convertView
					.findViewById(R.id.check_ll);

			convertView.setTag(memberViewHolder);

		} else {
			memberViewHolder = (MemberViewHolder) convertView.getTag();
		}

		// The first time a position is drawn, its box follows only the global isSelected flag.
		if (getBigPosition() < position) {
			setBigPosition(position);

			if (isSelected()) {
				memberViewHolder.imgSelectImg
						.setImageResource(R.drawable.checkbox_press);
				memberViewHolder.imgSelectImg.setTag(membersList.get(position)
						.get("Mobile"));
				getArrSel()[position][0] = "1";
				getArrSel()[position][1] = membersList.get(position)
						.get("Mobile");
			} else {
				memberViewHolder.imgSelectImg
						.setImageResource(R.drawable.checkbox_normal);
				memberViewHolder.imgSelectImg.setTag("");
				getArrSel()[position][0] = "0";
				getArrSel()[position][1] = "";
			}

		} else {
			// For rows already seen, select-all still wins; otherwise caseType "0" clears the row,
			// and any other caseType keeps the stored flag. For example, with isSelected false,
			// caseType "" and arrSel[5][0] = "1", row 5 stays checked.
			if (isSelected()) {
				memberViewHolder.imgSelectImg
						.setImageResource(R.drawable.checkbox_press);
				memberViewHolder.imgSelectImg.setTag(membersList.get(position)
						.get("Mobile"));
				getArrSel()[position][0] = "1";
				getArrSel()[position][1] = membersList.get(position)
						.get("Mobile");
			} else {
				if ("0".equals(getCaseType())) {
					memberViewHolder.imgSelectImg
							.setImageResource(R.drawable.checkbox_normal);
					memberViewHolder.imgSelectImg.setTag("");
					getArrSel()[position][0] = "0";
					getArrSel()[position][1] = "";
				} else {
					if ("1".equals(getArrSel()[position][0])) {
						memberViewHolder.imgSelectImg
								.setImageResource(R.drawable.checkbox_press);
						memberViewHolder.imgSelectImg
								.setTag(membersList.get(position).get("Mobile"));
						arrSel[position][0] = "1";
						arrSel[position][1] = membersList.get(position).get(
								"Mobile");
					} else {
						memberViewHolder.imgSelectImg
								.setImageResource(R.drawable.checkbox_normal);
						memberViewHolder.imgSelectImg.setTag("");
						arrSel[position][0] = "0";
						arrSel[position][1] = "";
					}
				}
			}
		}
		memberViewHolder.memberPhone.setText(membersList.get(position).get(
				"Mobile"));
		memberViewHolder.memberNickName.setText(membersList.get(position).get(
				"MemberName"));

		// The listener is set again on every bind so it captures the current holder and position
		// of a recycled view.
		setClick(memberViewHolder, position);
		return convertView;
	}

	private void setClick(final MemberViewHolder holder, final int position) {

		holder.checkLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, MembersListAdapter.class);
				// The thread only sends the message; handleMessage runs on the looper thread where
				// smHandler was created, which is the thread that built the adapter.
				new Thread() {
					public void run() {
						Message msFolder = new Message();
						List<Object> liFolder = new ArrayList<Object>();
						liFolder.add(holder);
						msFolder.obj = liFolder;
						msFolder.what = 0;
						msFolder.arg1 = position;
						smHandler.sendMessage(msFolder);
					};
				}.start();

			}
		});
	}

	Handler smHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				List<Object> li = (List<Object>) msg.obj;
				MemberViewHolder holder = (MemberViewHolder) li.get(0);

				// Toggles the row. After selecting, it counts selected entries up to BigPosition.
				// For example, with BigPosition 3 and rows 0–3 selected, sum is 4 and the status
				// becomes "1".
				if ("0".equals(getArrSel()[msg.arg1][0])) {
					holder.imgSelectImg
							.setImageResource(R.drawable.checkbox_press);
					holder.imgSelectImg.setTag(membersList.get(msg.arg1).get(
							"Mobile"));
					arrSel[msg.arg1][0] = "1";
					arrSel[msg.arg1][1] = membersList.get(msg.arg1)
							.get("Mobile");
					int sum = 0;
					for (int i = 0; i <= getBigPosition(); i++) {
						if ("1".equals(getArrSel()[i][0])) {
							sum++;
						}
					}
					// Clearing caseType after a manual check makes later binds keep each row's
					// stored flag instead of clearing it under "0".
					MembersListAdapter.setCaseType("");
					if (sum == getBigPosition() + 1) {
						SelectShareMembersActivity.updateStatus("1");
					}
				} else {
					holder.imgSelectImg
							.setImageResource(R.drawable.checkbox_normal);
					holder.imgSelectImg.setTag("");
					arrSel[msg.arg1][0] = "0";
					arrSel[msg.arg1][1] = "";
					// Any uncheck reports "0" at once, since the rows can no longer all be
					// selected.
					SelectShareMembersActivity.updateStatus("0");
				}
			}
		};
	};

	/**
	 * Both values take effect only as getView rebinds each row.
	 */
	public static void setIsSelected(boolean isSelected, String caseTypes) {
		setSelected(isSelected);
		setCaseType(caseTypes);
	}

	public static String getAllSelected() {
		String mobile = "";
		String allSelected = "";
		// Only positions up to BigPosition are read, so rows never drawn are left out even under
		// select-all.
		for (int i = 0; i <= getBigPosition(); i++) {
			if ("1".equals(getArrSel()[i][0])) {
				mobile = arrSel[i][1];
				// The indexOf test on the joined string drops repeated mobiles; for mobiles A, B,
				// A the loop builds "A@@B@@".
				if (allSelected.indexOf(mobile) <= -1) {
					allSelected += mobile + "@@";
				}
			}
		}
		if (!"".equals(allSelected)) {
			// This strips the trailing "@@", turning "A@@B@@" into "A@@B"; with no selection the
			// result stays "".
			allSelected = allSelected.substring(0, allSelected.length() - 2);
		}
		return allSelected;
	}

	/**
	 * Public because the handler receives it inside a message's list.
	 */
	public class MemberViewHolder {
		TextView memberPhone, memberNickName;
		ImageView imgSelectImg;
		LinearLayout checkLl;
	}

	public long getItemId(int position) {
		return position;
	}

	public static boolean isSelected() {
		return isSelected;
	}

	public static void setSelected(boolean isSelected) {
		MembersListAdapter.isSelected = isSelected;
	}

	public static String[][] getArrSel() {
		return arrSel;
	}

	public static void setArrSel(String[][] arrSel) {
		MembersListAdapter.arrSel = arrSel;
	}

	public static int getBigPosition() {
		return BigPosition;
	}

	public static void setBigPosition(int bigPosition) {
		BigPosition = bigPosition;
	}

	public static String getCaseType() {
		return caseType;
	}

	public static void setCaseType(String caseType) {
		MembersListAdapter.caseType = caseType;
	}

}
