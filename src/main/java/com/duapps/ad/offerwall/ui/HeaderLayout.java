/*
 * Builds the top of an offer wall as a vertical stack of ad sections: an optional banner, a first
 * section and a grid. Each section takes ads from one shared list and passes the remainder on. The
 * header type set by setType decides whether the banner slot exists and shifts each section's
 * position offset. loadAds or loadTypeZeroAds builds the stack first. appendAds and prependAds
 * then feed more ads into the sections already held, creating any missing ones. Ads that no
 * section takes are returned to the caller and add a topic-list title view, and the lifecycle
 * methods forward show, hide and clear calls to every section.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.duapps.ad.R;
import com.duapps.ad.base.AdLog;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeaderLayout extends LinearLayout {
    private static final String TAG = "HeaderLayout";
	private Context context;  
	
	/**
	 * Position offset handed to the first section, with the grid getting this plus 6. setType sets
	 * it to 1 when a banner leads and to 0 otherwise.
	 */
	private int posOffset = 0;
	private int headerType = 1;
	/**
	 * True until loadAds or loadTypeZeroAds has run once; read through isInitial.
	 */
	private boolean initial = true;
	/**
	 * Set when a title view is added, so addTitleView does not add a second one after loadAds or
	 * appendAds has done so.
	 */
	private boolean titleAdded = false;
    /**
     * Sections in display order; the distribute methods pick the receiving section by index, so
     * this order must match the child views.
     */
    private List<BaseOfferView> sections = new ArrayList<BaseOfferView>();

    public HeaderLayout(Context context) {
        super(context);
        this.context = context;
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

	/**
	 * Each section's decorateAds result is what the next section receives, so the order banner,
	 * first section, grid matters. Example: for type 1 with ads still left after the grid, the
	 * children become spacer, first section, grid and title, and the leftover list is returned.
	 */
	public List<NativeAd> loadAds(int type, List<NativeAd> list) {
		setType(type);
		// Reorders the caller's list in place; for type 0 at most one cover ad moves to the front,
		// ahead of the banner.
		list = prioritizeCoverAds(list);
		sections.clear();
		if (headerType == 0) {
			if (list.size() > 0) {
				BaseOfferView section = new BannerView(context); //HEADER
				list = section.decorateAds(list);
				section.prepare();
				sections.add(section);
				addView(section);
			}
		} else {
			// Without a banner, a 10dp spacer keeps the first section off the top edge; it is not
			// tracked in sections.
			View view = new View(context);
			view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppUtils.dp2px(context, 10.0F)
			));
			addView(view);
		}
		if (list.size() > 0) {
			BaseOfferView section = new FirstSection(context); //FIRST SECTION
			section.setPosOffset(posOffset);
			list = section.decorateAds(list);
			section.prepare();
			sections.add(section);
			addView(section);
		}
		if (list.size() > 0) {
			BaseOfferView section = new GridView2(context); //SECOND SECTION
			section.setPosOffset(posOffset + 6);
			list = section.decorateAds(list);
			section.prepare();
			sections.add(section);
			addView(section);
		}
		initial = false;
		if (list.size() > 0) {
			titleAdded = true;
			addView(inflate(context, R.layout.duapps_ad_offer_wall_topic_list_title, null));		
		}
		return list;
	}

	/**
	 * Only for header type 0, this moves the first ad with a non-empty cover image URL to the
	 * front. It mutates the given list, which must therefore support remove. Example: [A,
	 * B(cover), C(cover)] becomes [B, A, C], and with no cover ads the order is unchanged.
	 */
	public List<NativeAd> prioritizeCoverAds(List<NativeAd> list) {
		if (headerType == 0) {
			List<NativeAd> withcoverList = new ArrayList<NativeAd>();
			int limit = 1;
			Iterator<NativeAd> iterator = list.iterator();
			while (iterator.hasNext() && limit > 0) {
				NativeAd next = iterator.next();
				if (!TextUtils.isEmpty(next.getAdCoverImageUrl())) {
					iterator.remove();
					withcoverList.add(next);
					--limit;
				}
			}
			list.addAll(0, withcoverList);
		}
		return list;
	}

	public void addTitleView() {
		if (!titleAdded) {
			addView(inflate(context, R.layout.duapps_ad_offer_wall_topic_list_title, null));			
		}		
	}

    //load type 0 ads into the header section only
    public void loadTypeZeroAds(int type, List<NativeAd> list) {
    	// Since setType(0) always leaves headerType at 0, only an empty list skips the banner.
    	// Unlike loadAds, the whole list goes to the banner and nothing is returned.
    	if (type == 0) {
    		setType(type);
    		sections.clear();
    		if (headerType == 0 && list.size() > 0) { //HEADER
    			BannerView section0 = new BannerView(context); 
    			section0.setNativeData(list);
    			section0.prepare();
    			sections.add(section0);
    			addView(section0);
    		}
    		initial = false;
    	} else {
    		throw new IllegalArgumentException("view type must be HEADER_TYPE_0.");
    	}
    }
	
	//append at pos 0
	public void prependAds(List<NativeAd> addNativeData) {
		// Only a type 0 header takes prepended ads, and with no sections built yet the call just
		// logs. A new banner is inserted at index 0 of both sections and the child views, so the
		// two stay aligned.
		if (headerType == 0) {
			int currentSize = sections.size();
			if (currentSize > 0) {
				BaseOfferView section0 = sections.get(0);
				if (section0 instanceof BannerView) {
					BannerView header = (BannerView) section0;
					header.prependNativeData(addNativeData);
					section0.recycle();					
				} else {
					BannerView section = new BannerView(context); 
					section.setNativeData(addNativeData);
					section.prepare();
					sections.add(0, section);
					addView(section, 0);
				}
			} else {
				AdLog.d(TAG, "addNativeData currentSize error.");
			}
		}
	}  
	
	public boolean isInitial() {
		return initial;
	}

	/**
	 * Feeds more ads into the sections, creating any missing ones, and returns what is left; each
	 * call with a non-empty remainder adds another title view.
	 */
	public List<NativeAd> appendAds(List<NativeAd> adList) {
        adList = prioritizeCoverAds(adList);
        switch (headerType) {
        case 0:
        	adList = distributeAds(adList);
        	// fall through
        case 1:
        	adList = distributeAdsCompact(adList);
        	break;
        default:
        	break;
        }
        if (adList.size() > 0) {
        	titleAdded = true;
        	addView(inflate(context, R.layout.duapps_ad_offer_wall_topic_list_title, null));		
        }
        return adList;	
	}

    /**
     * True only when the section count matches the header type (2 without a banner, 3 with one)
     * and every section reports hasMore; any other count gives false.
     */
    public boolean hasAllSections() {
    	boolean result = false;
    	switch (headerType) {
        case 1:
    		if (sections.size() == 2) {
    			result = sections.get(0).hasMore() && sections.get(1).hasMore();
    		}
    		break;
    	case 0:
    		if (sections.size() == 3) {
    			result = sections.get(0).hasMore() && sections.get(1).hasMore() && sections.get(2).hasMore();
    		}
    		break;
    	}
    	return result;
    }

	public List<NativeAd> distributeAds(List<NativeAd> list) {
        // The count is read once before any section is added, so a section created in this call is
        // not handed ads a second time. Example: with one existing section, the banner gets
        // arrangeAds, then the first section and the grid are created new.
        int currentSize = sections.size();
        //FIRST SECTION HEADER
		if (list.size() > 0) {
			if (currentSize <= 0) {
				BaseOfferView section = new BannerView(context); //HEADER
				list = section.decorateAds(list);
				section.prepare();
				sections.add(section);
				addView(section);	            
			} else {
				list = sections.get(0).arrangeAds(list);
				sections.get(0).recycle();
			}
		}
		//SECOND SECTION
		if (list.size() > 0) {
            if (currentSize < 2) {
				BaseOfferView section = new FirstSection(context);
				section.setPosOffset(posOffset);
				list = section.decorateAds(list);
				section.prepare();
				sections.add(section);
				addView(section);	            
            } else {
            	list = sections.get(1).arrangeAds(list);
            	sections.get(1).recycle();
            }
		}
		//THIRD SECTION
		if (list.size() > 0) {
			if (currentSize < 3) {
				BaseOfferView section = new GridView2(context);
				section.setPosOffset(posOffset + 6);
				list = section.decorateAds(list);
				section.prepare();
				sections.add(section);
				addView(section);	            
			} else {
				list = sections.get(2).arrangeAds(list);
				sections.get(2).recycle();
			}
		}
		return list;

	}

	/**
	 * Forwards onShown to every section in display order.
	 */
	public void refreshSections() {
		for (BaseOfferView section : sections) {
			section.onShown();
		}		
	}

    /**
     * Same scheme as distributeAds without the banner slot: index 0 is the first section and index
     * 1 the grid.
     */
    public List<NativeAd> distributeAdsCompact(List<NativeAd> list) {
        int currentSize = sections.size();
        //FIRST SECTION
        if (list.size() > 0) {
            if (currentSize <= 0) {
            	BaseOfferView section = new FirstSection(context);
            	section.setPosOffset(posOffset);
            	list = section.decorateAds(list);
            	section.prepare();
            	sections.add(section);
            	addView(section);	            
            } else {
            	list = sections.get(0).arrangeAds(list);
            	sections.get(0).recycle();
            }
        }
        //SECOND SECTION
        if (list.size() > 0) {
            if (currentSize < 2) {
            	BaseOfferView section = new GridView2(context);
            	section.setPosOffset(posOffset + 6);
            	list = section.decorateAds(list);
            	section.prepare();
            	sections.add(section);
            	addView(section);	            
            } else {
            	list = sections.get(1).arrangeAds(list);
            	sections.get(1).recycle();
            }
        }
        return list;
	}

	/**
	 * Forwards onHidden to every section.
	 */
	public void pauseSections() {
		for (BaseOfferView section : sections) {
			section.onHidden();
		}
	}

	/**
	 * Calls onCleared on each section and empties the list, so a later distribute call creates
	 * sections anew.
	 */
	public void releaseSections() {
		for (BaseOfferView section : sections) {
			section.onCleared();
		}
		sections.clear();
	}

	/**
	 * Any type other than 0 is treated as 1. Example: setType(5) gives headerType 1 and posOffset
	 * 0, so the grid offset is 6.
	 */
	public void setType(int type) {
		switch (type) {
		case 0:
			headerType = 0;
			posOffset = 1;
			break;
	    default:
	    	headerType = 1;
	    	posOffset = 0;
		}
	}
}
