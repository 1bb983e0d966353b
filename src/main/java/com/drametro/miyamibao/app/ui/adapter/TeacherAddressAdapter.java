/*
 * Shows teachers grouped by their sort letters, each with avatar and name. Any part of the name
 * that matches the current search text is highlighted. The list is filled from the constructor or
 * updateListView, and setLightHeightText sets the text to highlight. getPositionForSection finds
 * the first row whose sort letters begin with a given character, for jumping to a letter group.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.TeacherAddressBean;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherAddressAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    /**
     * With no search text getSpanableText adds no spans, so names start unhighlighted.
     */
    private String mLightHeightText = "";
    /**
     * Constructors and updateListView copy entries into this list rather than keep the caller's
     * list.
     */
    public List<TeacherAddressBean.DataBean> friendList = new ArrayList<>();

    public TeacherAddressAdapter(Context context) {
        this.mContext = context;
    }

    public TeacherAddressAdapter(Context context, List<TeacherAddressBean.DataBean> friendList) {
        this.mContext = context;
        this.friendList.addAll(friendList);
    }

    /**
     * The list is replaced without a redraw, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void updateListView(List<TeacherAddressBean.DataBean> friendList) {
        this.friendList.clear();
        this.friendList.addAll(friendList);
    }

    public void setLightHeightText(String text) {
        this.mLightHeightText = text;
    }

    @Override
    public int getCount() {
        return friendList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return friendList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_parent_address, null);
            viewHolder.tvLetter = (TextView) convertView
                    .findViewById(R.id.tvLetter);
            viewHolder.iv_head = (RoundedImageView) convertView.findViewById(R.id.iv_addresslist_head);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_addresslist_name);
            viewHolder.layout_top = (RelativeLayout) convertView.findViewById(R.id.layout_top);
            viewHolder.view_top = convertView.findViewById(R.id.view_top);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A row starts a new letter group when it is first or its sort letters differ from the
        // previous row's; that comparison requires non-null sort letters.
        if (position == 0) {
            viewHolder.layout_top.setVisibility(View.GONE);
            viewHolder.tvLetter.setText(friendList.get(position)
                    .getSortLetters());
        } else if (friendList.get(position - 1).getSortLetters().equals(friendList.get(position).getSortLetters())) {
            viewHolder.layout_top.setVisibility(View.GONE);
            viewHolder.view_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layout_top.setVisibility(View.GONE);
            viewHolder.tvLetter.setText(friendList.get(position)
                    .getSortLetters());
        }
        Glide.with(mContext).load(friendList.get(position).getTeacher_avatar()).into(viewHolder.iv_head);
        // Names are wrapped with spans for the current search text on each bind, so changing the
        // search text takes effect on the next redraw.
        viewHolder.tv_name.setText(getSpanableText(friendList.get(position).getTeacher_name(), mLightHeightText));
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan comparing the first character of each row's sort letters with the section
        // value. For section 'B' the first row whose letters start with "B" is returned, or -1 if
        // none does. Each row's sort letters must be non-empty.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = friendList.get(i).getSortLetters();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    class ViewHolder {
        private TextView tvLetter;
        private RoundedImageView iv_head;
        private TextView tv_name;
        private RelativeLayout layout_top;
        private View view_top;

    }

    /**
     * 全匹配后，匹配最大的字符串 由于是用搜索后的字符串搜索，所以不存在大小写问题
     */

    static public SpannableString getSpanableText(String wholeStr, String searchStr) {
        // A null or empty name becomes an empty string, so a SpannableString can always be built.
        if (TextUtils.isEmpty(wholeStr)) {
            wholeStr = "";
        }
        // Spans go on the original-case text while matching uses lowercased copies, so positions
        // found in the copy are applied to the displayed name. The search text must not be null.
        SpannableString result = new SpannableString(wholeStr);
        if (!searchStr.equals("")) {
            wholeStr = wholeStr.toLowerCase();
            searchStr = searchStr.toLowerCase();

            // With no full match, the search text is shortened one character at a time, first
            // dropping from the end, then from the start. For name "anna" and search "annx", i = 1
            // tries "ann", finds it at 0 and stops.
            int startPos = wholeStr.indexOf(searchStr);
            if (startPos == -1) {
                int tmpLength = searchStr.length();
                String tmpResult = "";
                for (int i = 1; i <= tmpLength; i++) {
                    tmpResult = searchStr.substring(0, tmpLength - i);
                    int tmpPos = wholeStr.indexOf(tmpResult);
                    if (tmpPos == -1) {
                        tmpResult = searchStr.substring(i, tmpLength);
                        tmpPos = wholeStr.indexOf(tmpResult);
                    }
                    if (tmpPos != -1) {
                        break;
                    }
                    // Clearing the fragment on a miss means a loop that ends without a match
                    // leaves nothing to highlight.
                    tmpResult = "";
                }
                if (tmpResult.length() != 0) {
                    // The recursive call uses the original-case name and a fragment known to be
                    // present, so it takes the highlighting branch.
                    result = getSpanableText(result.toString(), tmpResult);
                }
                return result;
            } else {
                // 高亮颜色值
                int colorValue = 0xffffff00;
                int endPos = startPos + searchStr.length();
                // 存在匹配时，获取所有匹配字符串位置并高亮
                do {
                    endPos = startPos + searchStr.length();
                    result.setSpan(new BackgroundColorSpan(colorValue),
                            startPos, endPos,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    startPos = wholeStr.indexOf(searchStr, endPos);
                } while (startPos != -1);
            }
        }
        return result;
    }
}
