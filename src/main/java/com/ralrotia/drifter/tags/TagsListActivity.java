/*
 * Shows the posts of one tag. It reads the tag id, name, description, url and list position from
 * its Intent and hands them to a TagListFragment placed in R.id.main. onCreate also sets the page
 * type and adds the tag id as an event parameter for reporting. starter builds the matching
 * Intent.
 */
package com.ralrotia.drifter.tags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.comment.CommentBaseActivity;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.ReportBaseActivity;
import com.ralrotia.route.DMRouteUri;

/**
 * Tag List Activity.
 */
@DMRouteUri(host = "tag")
public class TagsListActivity extends ReportBaseActivity {
	public static final String TAG_ID = "tag_id";
	public static final String TAG_NAME = "tag_name";
	public static final String TAG_DESC = "tag_desc";
	public static final String TAG_URL = "tag_url";
	public static final String TAG_POSITION = "tag_position";
	public static final String TAG_LIST = "tag_list";
	private TagListFragment tagsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_list);
		this.pageType = "tag_feed";

		// A missing id reads as 0, and a missing position reads as -1.
		int id = getIntent().getIntExtra(TAG_ID, 0);
		this.dataList.add(new EventReporter.EventParam("tag_id", id + ""));
		String tagName = getIntent().getStringExtra(TAG_NAME);
		String tagDesc = getIntent().getStringExtra(TAG_DESC);
		String url = getIntent().getStringExtra(TAG_URL);
		int position = getIntent().getIntExtra(TAG_POSITION, -1);
		tagsFragment = new TagListFragment();
		tagsFragment.setTagInfo(id, tagName, tagDesc, url, position);

		// commitAllowingStateLoss lets the commit go ahead even after the activity state has been
		// saved.
		getFragmentManager().beginTransaction().replace(R.id.main, tagsFragment)
				.commitAllowingStateLoss();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * use this function to start this Activity!
	 */
	public static void starter(Context ctx, int id, String tagName, String desc, String url, int positionFromList) {

		if (ctx != null) {

			// When the caller is a comment screen whose from value is "tag_list", that screen is
			// finished and no new activity is started.
			if (ctx instanceof CommentBaseActivity) {
				CommentBaseActivity cba = ((CommentBaseActivity) ctx);
				if ("tag_list".equals(cba.getFrom())) {
					cba.finish();
					return;
				}
			}

			Intent intent = new Intent(ctx, TagsListActivity.class);
			intent.putExtra(TAG_ID, id);
			intent.putExtra(TAG_NAME, tagName);
			intent.putExtra(TAG_DESC, desc);
			intent.putExtra(TAG_URL, url);
			intent.putExtra(TAG_POSITION, positionFromList);
			ctx.startActivity(intent);
		}
	}

}
