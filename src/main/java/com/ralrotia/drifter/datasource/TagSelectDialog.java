/*
 * Bottom dialog that lists tags from TagListDataSource and passes the user's pick, or null for the
 * header row, to an OnTagSelectedListener before closing. Loading starts in the constructor.
 * LoadingCheckView stands in for the empty list and shows loading, error and retry states, while
 * the inner TagAdapter renders tag names. Opening, closing, selection and load failures are each
 * reported to EventReporter.
 */
package com.ralrotia.drifter.datasource;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.feedbase.RefreshListView;
import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.report.EventReporter;

import java.util.Arrays;
import java.util.List;

import bellenor.BcDataComm;

public class TagSelectDialog extends Dialog
{
	public interface OnTagSelectedListener
	{
		void onTagSelected(BcDataComm.BcTagInfo tag);
	}

	private LinearLayout headerView;
	private LoadingCheckView emptyView;
	private RefreshListView listView;
	private OnTagSelectedListener listener;

	private TagAdapter adapter;
	private TagListDataSource tagLoader;
	
	
	/**
	 * Building the dialog already starts a tag request, before show is called.
	 */
	public TagSelectDialog(@NonNull Context context, OnTagSelectedListener l)
	{
		super(context);

		listener = l;
		setCanceledOnTouchOutside(true);
		getWindow().setWindowAnimations(R.style.tag_select_anim);
		
		View view = View.inflate(context, R.layout.publish_tag_layout, null);
		setContentView(view);
		
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Full width and anchored to the bottom, its height is the screen height minus 220dp: on a
		// 2000 px screen at density 3 that is 2000 - 660 = 1340 px.
		lp.height = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(220);
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
		// A transparent background and zero decor padding let the inflated layout reach the
		// window's edges.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		
		TextView titleView = (TextView)view.findViewById(R.id.wish_topic_title);
		titleView.setText(R.string.tag_tips_select);
		
		View button = view.findViewById(R.id.wish_topic_close);
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		
		listView = (RefreshListView)view.findViewById(R.id.wish_topic_list);
		emptyView = (LoadingCheckView)view.findViewById(R.id.wish_list_empty);
		emptyView.setLoadingView(R.layout.loading_normal_layout);
		emptyView.setErrorConfig(R.drawable.newwork_error
				, ResourceUtils.getString(R.string.net_error)
				, null
				, true);
		emptyView.setCallback(new LoadingCheckView.RetryListener()
		{
			@Override
			public void onRetry(LoadingCheckView.LoadingState state)
			{
				loadTags();
			}
		});
		
		listView.setEmptyView(emptyView);
		adapter = new TagAdapter();
		listView.setAdapter(adapter);
		// Pull-to-refresh is switched off here; the constructor and the error view's retry also
		// call loadTags.
		listView.setRefreshEnable(false);
		listView.setRefreshListener(new RefreshListView.RefreshListener()
		{
			@Override
			public void onLoadMore()
			{
			}
			
			@Override
			public void onRefresh()
			{
				loadTags();
			}
			
			@Override
			public void onScrollStateChanged(int arg0)
			{
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// With no listener a click does nothing, and the dialog stays open.
				if (listener != null)
				{
					BcDataComm.BcTagInfo tag = null;
					// Positions 0 and 1 are the list headers ("no tag" entry); no tag is selected there
					if (position > 1)
					{
						// Position 2 maps to the first tag, position 5 to the fourth.
						tag = adapter.getTag(position - 2);
					}
					listener.onTagSelected(tag);
					if (tag != null)
					{
						EventReporter.getInstance().reportEvent("composer_tag_list_tag_selected"
								, Arrays.asList(
										new EventReporter.EventParam("tag_id", "" + tag.getTagID())));
					}
					else
					{
						// The header pick is reported with an empty tag_id.
						EventReporter.getInstance().reportEvent("composer_tag_list_tag_selected"
								, Arrays.asList(
										new EventReporter.EventParam("tag_id", "")));
					}
					dismiss();
				}
			}
		});

		tagLoader = new TagListDataSource();
		loadTags();

		setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				EventReporter.getInstance().reportSimpleEvent("composer_tag_list_close");
			}
		});
	}
	
	/**
	 * Shows the loading view, then lets the callback decide: a non-empty result fills the adapter,
	 * while an empty or null one counts as an error with code 0.
	 */
	void loadTags()
	{
		emptyView.showLoading();
		tagLoader.loadTags(new TagListDataSource.TagListCallback()
		{
			@Override
			public void onSuccess(List<BcDataComm.BcTagInfo> tags)
			{
				listView.stopLoadMore();
				if (tags != null && tags.size() > 0)
				{
					// The header row is inflated and added only on the first successful load, so
					// reloads do not stack headers.
					if (headerView == null)
					{
						headerView = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.wish_topic_item, null);
						ImageView icon = (ImageView)headerView.findViewById(R.id.wish_topic_icon);
						icon.setImageResource(R.drawable.delete_topic);
						TextView text = (TextView)headerView.findViewById(R.id.wish_topic_text);
						text.setText(R.string.tag_no_use);
						text.setTextColor(getContext().getResources().getColor(R.color.TC3));
						listView.addHeaderView(headerView);
					}
					adapter.setTags(tags);
					adapter.notifyDataSetChanged();
				}
				else
				{
					emptyView.showError();
					EventReporter.getInstance().reportEvent("composer_tag_list_loaded_fail"
							, Arrays.asList(new EventReporter.EventParam("error_code", "0")));
				}
			}
			
			@Override
			public void onError(RpcError error)
			{
				// When tags from an earlier load are already listed, they stay and the failure is
				// not reported. Only an empty list shows the error view, with code -1 when no
				// RpcError came.
				if (adapter.getCount() != 0)
				{
					listView.stopLoadMore();
				}
				else
				{
					emptyView.showError();
					int code = error != null ? error.code : -1;
					EventReporter.getInstance().reportEvent("composer_tag_list_loaded_fail"
							, Arrays.asList(new EventReporter.EventParam("error_code", "" + code)));
				}
			}
		});
	}

	/**
	 * Reports the open event on every show; the dismiss listener set in the constructor reports
	 * the close, including after a pick.
	 */
	@Override
	public void show()
	{
		super.show();
		EventReporter.getInstance().reportSimpleEvent("composer_tag_list_open");
	}

	/**
	 * Holds only tag rows; the header row is added to the list view, not counted here.
	 */
	class TagAdapter extends BaseAdapter
	{
		private List<BcDataComm.BcTagInfo> tags;
		private LayoutInflater inflater = LayoutInflater.from(getContext());

		@Override
		public int getCount()
		{
			if (tags != null)
			{
				return tags.size();
			}
			return 0;
		}

		/**
		 * Does not notify; loadTags calls notifyDataSetChanged right after.
		 */
		public void setTags(List<BcDataComm.BcTagInfo> tags)
		{
			this.tags = tags;
		}

		public BcDataComm.BcTagInfo getTag(int pos)
		{
			if (tags != null)
			{
				return tags.get(pos);
			}
			// null when no tags were loaded yet.
			return null;
		}

		@Override
		public Object getItem(int position)
		{
			return getTag(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view;
			if (convertView == null)
			{
				view = inflater.inflate(R.layout.wish_topic_item, parent, false);
			}
			else
			{
				view = convertView;
			}

			// Only the name text is bound; the icon keeps what the item layout defines.
			BcDataComm.BcTagInfo tag = tags.get(position);
			TextView text = (TextView)view.findViewById(R.id.wish_topic_text);
			text.setText(tag.getTagName());
			return view;
		}
	}
}
