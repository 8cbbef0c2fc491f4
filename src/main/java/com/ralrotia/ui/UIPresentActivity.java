/*
 * Lists one row per widget class, each row holding the class's simple name and an instance of that
 * class built by reflection for trying it out. onCreate inflates the layout and calls setupList,
 * which fills itemClasses before the adapter is attached, because the adapter reads that list for
 * its count and rows. Each row has its own view type, so a recycled row always belongs to the same
 * class. Clicking a button or round tab item switches its state between 2 and 0, falling back to 0
 * after five seconds.
 */
package com.ralrotia.ui;

import com.ralrotia.drifter.R;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrotia.ui.base.BaseActivity;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.imageview.UIImageView;
import com.ralrotia.ui.tabbar.CircleTabBarItem;
import com.ralrotia.ui.tabbar.RoundTabBarItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UIPresentActivity extends BaseActivity
{
	/**
	 * Shared with PresentAdapter; it must be filled before the adapter is set, or getCount would
	 * read null.
	 */
	private List<Class> itemClasses;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ui_present);
		setupList();
	}
	
	/**
	 * The order here is the row order. A class added here needs a constructor taking a Context, or
	 * its row shows only the label.
	 */
	private List<Class> buildItemClasses()
	{
		List<Class> list = new ArrayList<>();
		list.add(RoundTabBarItem.class);
		list.add(CircleTabBarItem.class);
		list.add(UIImageView.class);
		list.add(UIButton.class);
		return list;
	}
	
	private void setupList()
	{
		listView = (ListView)findViewById(R.id.list_view);
		itemClasses = buildItemClasses();
		PresentAdapter adapter = new PresentAdapter(this);
		listView.setAdapter(adapter);
	}
	
	private class PresentAdapter extends BaseAdapter
	{
		private Context context;
		
		private PresentAdapter(Context ctx)
		{
			context = ctx;
		}
		
		@Override
		public int getCount()
		{
			return itemClasses.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return position;
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		/**
		 * One view type per class, and at least 1, since ListView needs a positive count. Because
		 * getItemViewType returns the position, a convertView is only ever reused for its own row,
		 * so the widget cached in it matches itemClass.
		 */
		@Override
		public int getViewTypeCount()
		{
			return Math.max(1, itemClasses.size());
		}
		
		@Override
		public int getItemViewType(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Class itemClass = itemClasses.get(position);
			final ViewHolder viewHolder;
			if(convertView == null)
			{
				LinearLayout itemView = new LinearLayout(context);
				convertView = itemView;
				itemView.setOrientation(LinearLayout.HORIZONTAL);
				itemView.setGravity(Gravity.CENTER_VERTICAL);
				// Rows are a fixed 300 px high. The label takes 350 px and the widget wrapper
				// takes the rest of the width through weight 1.
				itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
				
				TextView label = createLabel(itemClass.getSimpleName());
				itemView.addView(label);
				
				View uiView = null;
				
				try
				{
					// Needs a constructor with a single Context parameter. Any failure is printed
					// and uiView stays null, which leaves a label-only row.
					uiView = (View)itemClass.getDeclaredConstructor(Context.class).newInstance(context);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				if(uiView != null)
				{
					RelativeLayout wrapper = new RelativeLayout(context);
					LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					wrapperParams.weight = 1;
					wrapperParams.setMargins(0, 10, 10, 10);
					wrapper.setLayoutParams(wrapperParams);
					
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(250, 250);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					uiView.setLayoutParams(params);
					
					try
					{
						// Only classes with a public setText(String) get their name as text; for
						// the others this throws, the exception is printed, and the view is kept
						// as built.
						Method method = itemClass.getMethod("setText", String.class);
						method.invoke(uiView, itemClass.getSimpleName());
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					uiView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// First click sets state 2 and schedules a reset to 0 after 5000 ms. A
							// click while in state 2 resets at once, and the reset scheduled
							// earlier still runs later. The Handler is made on the UI thread,
							// where click callbacks run, so the reset runs there too.
							if(v instanceof UIButton)
							{
								final UIButton button = (UIButton) v;
								if (button.getState() != 2)
								{
									button.setState(2);
									Handler handler = new Handler();
									handler.postDelayed(new Runnable()
									{
										@Override
										public void run()
										{
											button.setState(0);
										}
									}, 5000);
									
								}
								else
								{
									button.setState(0);
								}
							}
							else if (v instanceof RoundTabBarItem)
							{
								final RoundTabBarItem button = (RoundTabBarItem) v;
								if (button.getState() != 2)
								{
									button.setState(2);
									Handler handler = new Handler();
									handler.postDelayed(new Runnable()
									{
										@Override
										public void run()
										{
											button.setState(0);
										}
									}, 5000);
									
								}
								else
								{
									button.setState(0);
								}
							}
							else if(v instanceof UIImageView)
							{
								BitmapFactory.decodeResource(getResources(), R.drawable.icon_loading);
								final UIImageView imageView = (UIImageView)v;
							}
						}
					});
					
					if(uiView instanceof UIImageView)
					{
						((UIImageView)uiView).setBorderColor(Color.RED);
					}
					
					if(uiView instanceof UIButton)
					{
						((UIButton)uiView).setBackgroundColor(Color.RED);
					}
					
					wrapper.addView(uiView);
					itemView.addView(wrapper);
				}
				
				// The holder rides on the row's tag, so a recycled row finds its label without
				// searching its children.
				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);
				
				viewHolder.label = label;
				viewHolder.content = uiView;
			}
			else
			{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
			// The label text is set on every call, for new and recycled rows alike.
			viewHolder.label.setText(itemClass.getSimpleName());
			return convertView;
		}
		
		private TextView createLabel(String name)
		{
			TextView textView = new TextView(context);
			textView.setText(name);
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(350, ViewGroup.LayoutParams.MATCH_PARENT);
			params.setMargins(10, 10, 0, 10);
			textView.setLayoutParams(params);
			return textView;
		}
	}
	
	private static class ViewHolder
	{
		TextView label;
		View content;
	}
}
