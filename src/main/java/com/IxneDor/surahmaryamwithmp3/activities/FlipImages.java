/*
 * Shows the surah as flip-through pages of asset images held by a FlipViewController, which serves
 * as the whole content view. The "language" extra picks the adapter. "urdu" gives ImagePageAdapter
 * in its non-arabic mode. "arabic" gives ImagePageAdapter in arabic mode. Any other value gives
 * TranslatedPageAdapter, which pairs three images with three string resources. Each adapter keeps
 * its pages in a static list that its constructor empties and refills, so only the newest
 * adapter's set is held. Activity pause and resume are passed on to the flip view.
 */
package com.IxneDor.surahmaryamwithmp3.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.IxneDor.surahmaryamwithmp3.R;
import com.aphidmobile.flip.FlipViewController;
import com.aphidmobile.utils.IO;

import java.util.ArrayList;
import java.util.List;

public class FlipImages extends AppCompatActivity
{
	/**
	 * Created in onCreate; onPause and onResume forward to it, so it must exist before either
	 * runs.
	 */
	private FlipViewController flipView;
	/**
	 * Static, so it outlives this activity instance. A launch without extras keeps the value from
	 * an earlier launch in the same process.
	 */
	static String language;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this window is visible, so reading is not cut off by the
		// display timeout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Bundle bundle = getIntent().getExtras();
		
		if(bundle != null)
		{
			language = bundle.getString("language");
		}
		
		flipView=new FlipViewController(this);
		
		// language must be non-null here, since equals is called on it. The comparison is exact
		// and case-sensitive, so "Urdu" falls to the last branch.
		if(language.equals("urdu"))
		{
			flipView.setAdapter(new ImagePageAdapter(this,false));
		}
		else if(language.equals("arabic"))
		{
			flipView.setAdapter(new ImagePageAdapter(this,true));
		}
		else
		{
			// Every value other than the two exact strings lands here, not just one particular
			// string.
			flipView.setAdapter(new TranslatedPageAdapter(this));
		}
		
		// The flip view itself is the content view, with no layout file around it.
		setContentView(flipView);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// onPause here and onResume below are called as a pair, one per lifecycle step.
		flipView.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		flipView.onResume();
	}
	
	/**
	 * Holds 34 pages. Each has three verse image assets and three string resource ids, shown in
	 * three ImageView/TextView pairs. Position 5, for example, gives 19_15, 19_16 and 19_17 with
	 * et15, et16 and et17.
	 */
	private static class TranslatedPageAdapter extends BaseAdapter
	{
		/**
		 * Static, so every instance shares one list; position in the list is page position in the
		 * flip view.
		 */
		private static List<TranslatedPage> pages = new ArrayList<TranslatedPage>();
		
		private LayoutInflater inflater;
		
		private TranslatedPageAdapter(Context activity)
		{
			this.inflater = LayoutInflater.from(activity);

			// Empties the shared list one element at a time from the front, so building a new
			// adapter replaces the pages rather than appending a second set of 34.
			while (pages.size() > 0) {
				pages.remove(0);
			}

			// Pages are added in display order, three assets per page in verse order, starting
			// with bismillah and verses 1 and 2.
			pages.add(new TranslatedPage("bismillah.png","19_1.png","19_2.png",
					R.string.et_bismillah, R.string.et1, R.string.et2));

			pages.add(new TranslatedPage("19_3.png","19_4.png","19_5.png",
					R.string.et3, R.string.et4, R.string.et5));

			pages.add(new TranslatedPage("19_6.png","19_7.png","19_8.png",
					R.string.et6, R.string.et7, R.string.et8));

			pages.add(new TranslatedPage("19_9.png","19_10.png","19_11.png",
					R.string.et9, R.string.et10, R.string.et11));

			pages.add(new TranslatedPage("19_12.png","19_13.png","19_14.png",
					R.string.et12, R.string.et13, R.string.et14));

			pages.add(new TranslatedPage("19_15.png","19_16.png","19_17.png",
					R.string.et15, R.string.et16, R.string.et17));

			pages.add(new TranslatedPage("19_18.png","19_19.png","19_20.png",
					R.string.et18, R.string.et19, R.string.et20));

			pages.add(new TranslatedPage("19_21.png","19_22.png","19_23.png",
					R.string.et21, R.string.et22, R.string.et23));

			pages.add(new TranslatedPage("19_24.png","19_25.png","19_26.png",
					R.string.et24, R.string.et25, R.string.et26));

			pages.add(new TranslatedPage("19_27.png","19_28.png","19_29.png",
					R.string.et27, R.string.et28, R.string.et29));

			pages.add(new TranslatedPage("19_30.png","19_31.png","19_32.png",
					R.string.et30, R.string.et31, R.string.et32));

			pages.add(new TranslatedPage("19_33.png","19_34.png","19_35.png",
					R.string.et33, R.string.et34, R.string.et35));

			pages.add(new TranslatedPage("19_36.png","19_37.png","19_38.png",
					R.string.et36, R.string.et37, R.string.et38));

			pages.add(new TranslatedPage("19_39.png","19_40.png","19_41.png",
					R.string.et39, R.string.et40, R.string.et41));

			pages.add(new TranslatedPage("19_42.png","19_43.png","19_44.png",
					R.string.et42, R.string.et43, R.string.et44));

			pages.add(new TranslatedPage("19_45.png","19_46.png","19_47.png",
					R.string.et45, R.string.et46, R.string.et47));

			pages.add(new TranslatedPage("19_48.png","19_49.png","19_50.png",
					R.string.et48, R.string.et49, R.string.et50));

			pages.add(new TranslatedPage("19_51.png","19_52.png","19_53.png",
					R.string.et51, R.string.et52, R.string.et53));

			pages.add(new TranslatedPage("19_54.png","19_55.png","19_56.png",
					R.string.et54, R.string.et55, R.string.et56));

			// Verse 58 has two assets, 58_a and 58_b, with matching strings. This page holds 57,
			// 58_a and 58_b, and the next page resumes at 59.
			pages.add(new TranslatedPage("19_57.png","19_58_a.png","19_58_b.png",
					R.string.et57, R.string.et58_a, R.string.et58_b));

			pages.add(new TranslatedPage("19_59.png","19_60.png","19_61.png",
					R.string.et59, R.string.et60, R.string.et61));

			pages.add(new TranslatedPage("19_62.png","19_63.png","19_64.png",
					R.string.et62, R.string.et63, R.string.et64));

			pages.add(new TranslatedPage("19_65.png","19_66.png","19_67.png",
					R.string.et65, R.string.et66, R.string.et67));

			pages.add(new TranslatedPage("19_68.png","19_69.png","19_70.png",
					R.string.et68, R.string.et69, R.string.et70));

			pages.add(new TranslatedPage("19_71.png","19_72.png","19_73.png",
					R.string.et71, R.string.et72, R.string.et73));

			pages.add(new TranslatedPage("19_74.png","19_75.png","19_76.png",
					R.string.et74, R.string.et75, R.string.et76));

			pages.add(new TranslatedPage("19_77.png","19_78.png","19_79.png",
					R.string.et77, R.string.et78, R.string.et79));

			pages.add(new TranslatedPage("19_80.png","19_81.png","19_82.png",
					R.string.et80, R.string.et81, R.string.et82));

			pages.add(new TranslatedPage("19_83.png","19_84.png","19_85.png",
					R.string.et83, R.string.et84, R.string.et85));

			pages.add(new TranslatedPage("19_86.png","19_87.png","19_88.png",
					R.string.et86, R.string.et87, R.string.et88));

			pages.add(new TranslatedPage("19_89.png","19_90.png","19_91.png",
					R.string.et89, R.string.et90, R.string.et91));

			pages.add(new TranslatedPage("19_92.png","19_93.png","19_94.png",
					R.string.et92, R.string.et93, R.string.et94));

			pages.add(new TranslatedPage("19_95.png","19_96.png","19_97.png",
					R.string.et95, R.string.et96, R.string.et97));

			// The 34th and last page has only verse 98 left, so its other two slots repeat
			// bismillah and verse 1 with their strings.
			pages.add(new TranslatedPage("19_98.png","bismillah.png","19_1.png",
					R.string.et98, R.string.et_bismillah, R.string.et1));
		}

		@Override
		public int getCount()
		{
			// 34 once the constructor has run, because the constructor refills the list.
			return pages.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the boxed position, not the TranslatedPage; getView reads the list directly.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null) {
				// Inflated without a parent, so the layout's own root layout parameters are not
				// applied against the flip view.
				convertView = inflater.inflate(R.layout.flip_images2_translation, null);
			}

			// position must be below getCount, or get throws IndexOutOfBoundsException.
			TranslatedPage page = pages.get(position);

			((ImageView) convertView.findViewById(R.id.iv1)).setImageBitmap(IO.readBitmap(inflater.getContext()
							.getAssets(), page.image1));

			((ImageView) convertView.findViewById(R.id.iv2)).setImageBitmap(IO.readBitmap(inflater.getContext()
					.getAssets(), page.image2));

			((ImageView) convertView.findViewById(R.id.iv3)).setImageBitmap(IO.readBitmap(inflater.getContext()
					.getAssets(), page.image3));

			((TextView) convertView.findViewById(R.id.tv1)).setText(page.translation1);

			((TextView) convertView.findViewById(R.id.tv2)).setText(page.translation2);

			((TextView) convertView.findViewById(R.id.tv3)).setText(page.translation3);
			return convertView;
		}

		/**
		 * Plain holder for one page. The translation fields are string resource ids, which
		 * TextView.setText(int) resolves, not literal text.
		 */
		private static class TranslatedPage
		{
			public String image1;
			public String image2;
			public String image3;

			public int translation1;
			public int translation2;
			public int translation3;

			
			private TranslatedPage(String image1, String image2, String image3,
								   int translation1, int translation2, int translation3)
			{
				this.image1 = image1;
				this.image2 = image2;
				this.image3 = image3;

				this.translation1 = translation1;
				this.translation2 = translation2;
				this.translation3 = translation3;
			}
		}
	}
	
	/**
	 * The constructor flag picks one of two page lists. With false there are 34 pages, each
	 * holding three 19_N verse assets in image1..image3 and same-numbered assets without the 19_
	 * prefix in image4..image6. With true there are 17 pages of six verse-image assets in order,
	 * interleaved across the fields. Both use the same six-view layout.
	 */
	private static class ImagePageAdapter extends BaseAdapter
	{
		/**
		 * Static and shared like TranslatedPageAdapter's list, so a later instance's pages replace
		 * an earlier one's.
		 */
		private static List<ImagePage> pages = new ArrayList<FlipImages.ImagePageAdapter.ImagePage>();
		
		private LayoutInflater inflater;
		
		private ImagePageAdapter(Context activity, boolean araabic)
		{
			this.inflater=LayoutInflater.from(activity);
			
			// Empties the shared list from the front before refilling, so switching modes or
			// recreating the activity never mixes the two sets.
			while(pages.size() > 0)
			{
				pages.remove(0);
			}
			
			if(!araabic)
			{
				// Page 0 pairs bismillah, 19_1 and 19_2 with bismillah_translation, 1 and 2;
				// image1 lines up with image4, and so on.
				pages.add(new ImagePage("bismillah.png","19_1.png","19_2.png","bismillah_translation.png","1.png","2.png"));
			
				pages.add(new ImagePage("19_3.png","19_4.png","19_5.png","3.png","4.png","5.png"));
                                              
				pages.add(new ImagePage("19_6.png","19_7.png","19_8.png","6.png","7.png","8.png"));
                                             
				pages.add(new ImagePage("19_9.png","19_10.png","19_11.png","9.png","10.png","11.png"));
                                              
				pages.add(new ImagePage("19_12.png","19_13.png","19_14.png","12.png","13.png","14.png"));
                                              
				pages.add(new ImagePage("19_15.png","19_16.png","19_17.png","15.png","16.png","17.png"));
                                              
				pages.add(new ImagePage("19_18.png","19_19.png","19_20.png","18.png","19.png","20.png"));
                                         
				pages.add(new ImagePage("19_21.png","19_22.png","19_23.png","21.png","22.png","23.png"));
                                      
				pages.add(new ImagePage("19_24.png","19_25.png","19_26.png","24.png","25.png","26.png"));
                                          
				pages.add(new ImagePage("19_27.png","19_28.png","19_29.png","27.png","28.png","29.png"));
                                      
				pages.add(new ImagePage("19_30.png","19_31.png","19_32.png","30.png","31.png","32.png"));
                                         
				pages.add(new ImagePage("19_33.png","19_34.png","19_35.png","33.png","34.png","35.png"));
                                              
				pages.add(new ImagePage("19_36.png","19_37.png","19_38.png","36.png","37.png","38.png"));
                                         
				pages.add(new ImagePage("19_39.png","19_40.png","19_41.png","39.png","40.png","41.png"));
                                        
				pages.add(new ImagePage("19_42.png","19_43.png","19_44.png","42.png","43.png","44.png"));
                                        
				pages.add(new ImagePage("19_45.png","19_46.png","19_47.png","45.png","46.png","47.png"));
                                             
				pages.add(new ImagePage("19_48.png","19_49.png","19_50.png","48.png","49.png","50.png"));
                                             
				pages.add(new ImagePage("19_51.png","19_52.png","19_53.png","51.png","52.png","53.png"));
                                             
				pages.add(new ImagePage("19_54.png","19_55.png","19_56.png","54.png","55.png","56.png"));
                                             
				// Verse 58's two parts fill this page's last two slots in both halves, and the
				// next page starts at 59.
				pages.add(new ImagePage("19_57.png","19_58_a.png","19_58_b.png","57.png","58_a.png","58_b.png"));
                                   
				pages.add(new ImagePage("19_59.png","19_60.png","19_61.png","59.png","60.png","61.png"));
                                           
				pages.add(new ImagePage("19_62.png","19_63.png","19_64.png","62.png","63.png","64.png"));
                                           
				pages.add(new ImagePage("19_65.png","19_66.png","19_67.png","65.png","66.png","67.png"));
                                          
				pages.add(new ImagePage("19_68.png","19_69.png","19_70.png","68.png","69.png","70.png"));
                                          
				pages.add(new ImagePage("19_71.png","19_72.png","19_73.png","71.png","72.png","73.png"));
                                             
				pages.add(new ImagePage("19_74.png","19_75.png","19_76.png","74.png","75.png","76.png"));
                                             
				pages.add(new ImagePage("19_77.png","19_78.png","19_79.png","77.png","78.png","79.png"));
                                             
				pages.add(new ImagePage("19_80.png","19_81.png","19_82.png","80.png","81.png","82.png"));
                                            
				pages.add(new ImagePage("19_83.png","19_84.png","19_85.png","83.png","84.png","85.png"));
                                           
				pages.add(new ImagePage("19_86.png","19_87.png","19_88.png","86.png","87.png","88.png"));
                                              
				pages.add(new ImagePage("19_89.png","19_90.png","19_91.png","89.png","90.png","91.png"));
                                              
				pages.add(new ImagePage("19_92.png","19_93.png","19_94.png","92.png","93.png","94.png"));
                                              
				pages.add(new ImagePage("19_95.png","19_96.png","19_97.png","95.png","96.png","97.png"));
                                              
				// The last page has only verse 98 left, so it repeats bismillah and verse 1 in
				// both halves.
				pages.add(new ImagePage("19_98.png","bismillah.png","19_1.png","98.png","bismillah_translation.png","1.png"));
			}
			else
			{
				// Six consecutive assets go to fields in the order image1, image4, image2, image5,
				// image3, image6. Here that is bismillah, bismillah_translation, 19_1, 19_2, 19_3,
				// 19_4.
				pages.add(new ImagePage("bismillah.png","19_1.png","19_3.png","bismillah_translation.png","19_2.png","19_4.png"));
                                              
				pages.add(new ImagePage("19_5.png","19_7.png","19_9.png","19_6.png","19_8.png","19_10.png"));
                                              
				pages.add(new ImagePage("19_11.png","19_13.png","19_15.png","19_12.png","19_14.png","19_16.png"));
                                              
				pages.add(new ImagePage("19_17.png","19_19.png","19_21.png","19_18.png","19_20.png","19_22.png"));
                                              
				pages.add(new ImagePage("19_23.png","19_25.png","19_27.png","19_24.png","19_26.png","19_28.png"));
                                              
				pages.add(new ImagePage("19_29.png","19_31.png","19_33.png","19_30.png","19_32.png","19_34.png"));
                                             
				pages.add(new ImagePage("19_35.png","19_37.png","19_39.png","19_36.png","19_38.png","19_40.png"));
                                            
				pages.add(new ImagePage("19_41.png","19_43.png","19_45.png","19_42.png","19_44.png","19_46.png"));
                                            
				pages.add(new ImagePage("19_47.png","19_49.png","19_51.png","19_48.png","19_50.png","19_52.png"));
                                             
				pages.add(new ImagePage("19_53.png","19_55.png","19_57.png","19_54.png","19_56.png","19_58_a.png"));
                                   
				// Because 58 splits into two assets, from this page on image1..image3 hold even
				// verse numbers after 58_b rather than odd ones. The order image1, image4, image2,
				// image5, image3, image6 still reads 58_b, 59, 60, 61, 62, 63.
				pages.add(new ImagePage("19_58_b.png","19_60.png","19_62.png","19_59.png","19_61.png","19_63.png"));
                                          
				pages.add(new ImagePage("19_64.png","19_66.png","19_68.png","19_65.png","19_67.png","19_69.png"));
                                          
				pages.add(new ImagePage("19_70.png","19_72.png","19_74.png","19_71.png","19_73.png","19_75.png"));
                                             
				pages.add(new ImagePage("19_76.png","19_78.png","19_80.png","19_77.png","19_79.png","19_81.png"));
                                             
				pages.add(new ImagePage("19_82.png","19_84.png","19_86.png","19_83.png","19_85.png","19_87.png"));
                                              
				pages.add(new ImagePage("19_88.png","19_90.png","19_92.png","19_89.png","19_91.png","19_93.png"));
                                              
				// The 17th page has five verse assets left, 94 through 98, so its sixth slot
				// repeats bismillah.
				pages.add(new ImagePage("19_94.png","19_96.png","19_98.png","19_95.png","19_97.png","bismillah.png"));
			}
		}
		
		@Override
		public int getCount()
		{
			// 34 after a non-arabic constructor and 17 after an arabic one.
			return pages.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			// Returns the boxed position, not the ImagePage; getItemId returns the same number.
			return position;
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if(convertView==null)
			{
				// One layout serves both modes; only the asset names placed into it differ.
				convertView=inflater.inflate(R.layout.flip_images_urdu_translation, null);
			}
			
			// position must be below getCount, or get throws IndexOutOfBoundsException.
			ImagePage page=pages.get(position);
			
			((ImageView)convertView.findViewById(R.id.iv1)).setImageBitmap(IO.readBitmap(inflater.getContext().getAssets(), page.image1));
            ((ImageView)convertView.findViewById(R.id.iv2)).setImageBitmap(IO.readBitmap(inflater.getContext().getAssets(), page.image2));
            ((ImageView)convertView.findViewById(R.id.iv3)).setImageBitmap(IO.readBitmap(inflater.getContext().getAssets(), page.image3));
            ((ImageView)convertView.findViewById(R.id.iv11)).setImageBitmap(IO.readBitmap(inflater.getContext().getAssets(), page.image4));
            ((ImageView)convertView.findViewById(R.id.iv22)).setImageBitmap(IO.readBitmap(inflater.getContext().getAssets(), page.image5));
            ((ImageView)convertView.findViewById(R.id.iv33)).setImageBitmap(IO.readBitmap(inflater.getContext().getAssets(), page.image6));
			
			return convertView;
		}
		
		/**
		 * Plain holder for six asset names, kept in the order the constructor received them.
		 */
		private static class ImagePage
		{
			public String image1;
	        public String image2;
	        public String image3;
	        public String image4;
	        public String image5;
	        public String image6;
	        
	        private ImagePage(String img1, String img2, String img3, String img4, String img5, String img6)
	        {
		        
		        this.image1 =img1;
		        this.image2 =img2;
		        this.image3 =img3;
		        this.image4 =img4;
		        this.image5 =img5;
		        this.image6 =img6;
	        }
	        
		}
	}
}
