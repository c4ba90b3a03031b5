/*
 * Holds static maps of bitmaps and gift data and fills them from the app's assets. getInstance
 * must run first, since it creates every map; until then the getters return null. loadGifts reads
 * gifts.xml into detailCache (gifts grouped by type) and photoCache (cars by item id), then loads
 * the numbered emoticon images into emoticonCache and roomCache. getBitmap maps a numeric key
 * through the thresholds table to a car entry in photoCache.
 */
package com.drarozo.android.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarozo.android.project.net.RandomUtil;
import com.drarozo.android.project.po.CarGiftInfo;
import com.drarozo.android.project.po.GiftInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 图片缓存
 */
public final class ImageCache 
{
    private static Map thumbCache = null;
    private static Map detailCache = null;
    private static Map avatarCache = null;
    private static Map emoticonCache = null;
    private static Map roomCache = null;
    private static Map userCache = null;
    private static Map giftCache = null;
    private static Map iconCache = null;
    //车型图片map
    private static Map photoCache = null;
    private static Map tempCache = null;

    private static final ImageCache instance = new ImageCache();
    
    /**
     * 分级阈值
     */
	private final static int[] thresholds = new int[31];
	static {
		// Index 0 is never set or read. Tiers pair up, for example 1 and 2 share 500, while 27
		// stands alone at 15000 and 28 and 29 share 22500.
		thresholds[1] = 500; thresholds[2] = 500;
		thresholds[3] = 1000; thresholds[4] = 1000;
		thresholds[5] = 1500; thresholds[6] = 1500;
		thresholds[7] = 2000; thresholds[8] = 2000;
		thresholds[9] = 2500; thresholds[10] = 2500;
		thresholds[11] = 3000; thresholds[12] = 3000;
		thresholds[13] = 3500; thresholds[14] = 3500;
		thresholds[15] = 4000; thresholds[16] = 4000;
		thresholds[17] = 4500; thresholds[18] = 4500;
		thresholds[19] = 5000; thresholds[20] = 5000;
		thresholds[21] = 7500; thresholds[22] = 7500;
		thresholds[23] = 10000; thresholds[24] = 10000;
		thresholds[25] = 12500; thresholds[26] = 12500;
		thresholds[27] = 15000; thresholds[28] = 22500;
		thresholds[29] = 22500; thresholds[30] = 30000; 
	};

	private ImageCache()
	{
	}
	
	/**
	 * 按数值分级取车型图片
	 * @return 对应级别的图片，低于最低级别时为null
	 */
	public static Bitmap getBitmap(final int key)
	{
		Bitmap bitmap = null;
		
		// Returns null until getInstance has created photoCache, and also for any key below
		// thresholds[2] (500).
		if(photoCache != null)
		{
			int random;
			// Checks run from the highest tier down. In a paired tier, subtracting
			// RandomUtil.nextRandomBit() from the higher index chooses between two cars when that
			// call yields 0 or 1. Example: key 12000 fails 30000, 22500, 15000 and 12500 but
			// passes thresholds[24]=10000, so car 24 or 23 is used. photoCache must hold every
			// index the chosen tier can reach, as loaded from CAR item ids.
			if(key >= ImageCache.thresholds[30]) bitmap = ((CarGiftInfo)ImageCache.photoCache.get(30)).getCarsBitmap();
			else if(key >= ImageCache.thresholds[29])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(29 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[27]) bitmap = ((CarGiftInfo)ImageCache.photoCache.get(27)).getCarsBitmap();
			else if(key >= ImageCache.thresholds[26])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(26 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[24])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(24 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[22])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(22 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[20])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(20 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[18])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(18 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[16])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(16 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[14])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(14 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[12])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(12 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[10])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(10 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[8])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(8 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[6])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(6 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[4])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(4 - random)).getCarsBitmap();
			}
			else if(key >= ImageCache.thresholds[2])
			{
				random = RandomUtil.nextRandomBit();
				bitmap = ((CarGiftInfo)ImageCache.photoCache.get(2 - random)).getCarsBitmap();
			}
		}
		
		return bitmap;
	}
	
	
	/**
     * 初始化
     * @return
     */
    public static ImageCache getInstance()
    {
    	// Each map is created only when null, so calling this again never discards cached entries.
    	if(ImageCache.thumbCache == null)
    	{
    		ImageCache.thumbCache = new HashMap();
    	}
    	
    	if(ImageCache.detailCache == null)
    	{
    		ImageCache.detailCache = new HashMap();
    	}
    	
    	if(ImageCache.avatarCache == null)
    	{
    		ImageCache.avatarCache = new HashMap();
    	}
    	
    	if(ImageCache.emoticonCache == null)
    	{
    		ImageCache.emoticonCache = new HashMap();
    	}
    	
    	if(ImageCache.roomCache == null)
    	{
    		ImageCache.roomCache = new HashMap();
    	}
    	
    	if(ImageCache.userCache == null)
    	{
    		ImageCache.userCache = new HashMap();
    	}
    	
    	if(ImageCache.giftCache == null)
    	{
    		ImageCache.giftCache = new HashMap();
    	}
    	
    	if(ImageCache.iconCache == null)
    	{
    		ImageCache.iconCache = new HashMap();
    	}
    	
    	if(ImageCache.photoCache == null)
    	{
    		ImageCache.photoCache = new HashMap();
    	}
    	
    	if(ImageCache.tempCache == null)
    	{
    		ImageCache.tempCache = new HashMap();
    	}
    	
    	return instance;
    }
    
    /**
     * 读取 assets/gifts.xml: 礼物按面板分组(type)放入 detailCache, 座驾按序号放入 photoCache,
     * 图片为 gift/<id>.png 与 car/<item_id>.png; 表情 emoticon/<序号>.png 与特权表情 privilege_emoticon/<序号>.png
     * 按序号放入 emoticonCache 与 roomCache
     */
    public static void loadGifts(Context context)
    {
    	// Creates the maps before they are filled below.
    	getInstance();
    	try
    	{
    		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
    		InputStream in = context.getAssets().open("gifts.xml");
    		try
    		{
    		parser.setInput(in, "UTF-8");
    		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
    		{
    			// Only start tags carry data; text, end tags and other events are skipped.
    			if (event != XmlPullParser.START_TAG)
    				continue;
    			if ("GIFT".equals(parser.getName()))
    			{
    				GiftInfo gift = new GiftInfo();
    				// A missing or non-numeric numeric attribute makes parseInt throw
    				// NumberFormatException. That exception is not among those caught below, so it
    				// leaves the method.
    				gift.setId(Integer.parseInt(parser.getAttributeValue(null, "id")));
    				gift.setType(Integer.parseInt(parser.getAttributeValue(null, "type")));
    				gift.setName(parser.getAttributeValue(null, "name"));
    				gift.setCnName(parser.getAttributeValue(null, "cn_name"));
    				gift.setPrice(parser.getAttributeValue(null, "price"));
    				gift.setVersion(Integer.parseInt(parser.getAttributeValue(null, "version")));
    				// Decoding happens while parsing, so a missing gift/<id>.png raises
    				// IOException and ends the whole load. Gifts already stored stay cached.
    				gift.setBitmap(decodeAsset(context, "gift/" + gift.getId() + ".png"));
    				Integer type = Integer.valueOf(parser.getAttributeValue(null, "type"));
    				// detailCache maps type to an inner map of gift id to GiftInfo. The inner map
    				// is created on the first gift of each type, and a repeated id replaces the
    				// earlier gift.
    				if (detailCache.get(type) == null)
    					detailCache.put(type, new HashMap());
    				((Map) detailCache.get(type)).put(gift.getId(), gift);
    			}
    			else if ("CAR".equals(parser.getName()))
    			{
    				CarGiftInfo car = new CarGiftInfo();
    				car.setItemId(Integer.parseInt(parser.getAttributeValue(null, "item_id")));
    				car.setCarGiftId(Integer.parseInt(parser.getAttributeValue(null, "gift_id")));
    				car.setCarName(parser.getAttributeValue(null, "name"));
    				car.setAction(parser.getAttributeValue(null, "action"));
    				car.setCarPrice(parser.getAttributeValue(null, "price"));
    				car.setVipLevel(Integer.parseInt(parser.getAttributeValue(null, "vip_level")));
    				car.setEnterDesc(parser.getAttributeValue(null, "enter_desc"));
    				car.setEnterDesc2(parser.getAttributeValue(null, "enter_desc2"));
    				car.setShowType(car.getCarGiftId());
    				// One decoded bitmap serves as both the car image and the car gift image.
    				Bitmap bitmap = decodeAsset(context, "car/" + car.getItemId() + ".png");
    				car.setCarsBitmap(bitmap);
    				car.setCarsGiftBitmap(bitmap);
    				// Keyed by the int item id, autoboxed to Integer, which matches the int
    				// lookups in getBitmap. A later CAR with the same item_id replaces the earlier
    				// one.
    				photoCache.put(car.getItemId(), car);
    			}
    		}
    		}
    		finally
    		{
    			// The asset stream is closed even when parsing throws.
    			in.close();
    		}
    		// Reached only if the XML was read without an exception. An error is printed and
    		// whatever was loaded up to that point remains.
    		loadNumbered(context, "emoticon", emoticonCache);
    		loadNumbered(context, "privilege_emoticon", roomCache);
    	}
    	catch (XmlPullParserException e)
    	{
    		e.printStackTrace();
    	}
    	catch (IOException e)
    	{
    		e.printStackTrace();
    	}
    }

    /** 把 assets/<folder> 中的 0.png, 1.png, ... 按序号放入 cache */
    private static void loadNumbered(Context context, String folder, Map cache) throws IOException
    {
    	// The file count decides the indices, so the folder must hold exactly 0.png to
    	// (count-1).png. A gap makes open throw and stops the loading.
    	int count = context.getAssets().list(folder).length;
    	for (int i = 0; i < count; i++)
    		cache.put(i, decodeAsset(context, folder + "/" + i + ".png"));
    }

    private static Bitmap decodeAsset(Context context, String path) throws IOException
    {
    	InputStream stream = context.getAssets().open(path);
    	try
    	{
    		// BitmapFactory.decodeStream returns null for undecodable data, and callers store that
    		// null as-is.
    		return BitmapFactory.decodeStream(stream);
    	}
    	finally
    	{
    		stream.close();
    	}
    }

    /**
     * The getters hand out the live maps, so changes made by callers show in the cache.
     */
    public static Map getDetailCache()
    {
    	return ImageCache.detailCache;
    }
    
    public static Map getThumbCache()
    {
    	return ImageCache.thumbCache;
    }
    
    public static Map getAvatarCache()
    {
    	return ImageCache.avatarCache;
    }
    
    public static Map getEmoticonCache()
    {
    	return ImageCache.emoticonCache;
    }
    
    public static Map getRoomCache()
    {
    	return ImageCache.roomCache;
    }
    
    public static Map getUserCache()
    {
    	return ImageCache.userCache;
    }
    
    public static Map getGiftCache()
    {
    	return ImageCache.giftCache;
    }
    
    public static Map getIconCache()
    {
    	return ImageCache.iconCache;
    }
    
    public static Map getPhotoCache()
    {
    	return ImageCache.photoCache;
    }
    
    public static Map getTempCache()
    {
    	return ImageCache.tempCache;
    }
}
