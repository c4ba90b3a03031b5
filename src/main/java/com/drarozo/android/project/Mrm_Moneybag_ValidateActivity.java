/*
 * Shows a screen for a received red packet and sets up a 5-row by 6-column grid of cells on which
 * three cells react to clicks. The sender title and message come from the Serializable extra
 * "redPacketInfo". A target cell is picked at random and given the hint2 background. One of its
 * real neighbours, found through the adjacency map, becomes the cell that submits. Two random
 * cells outside the target's neighbour list get retry handlers. The id list and adjacency map must
 * be filled before the target is drawn, because both the neighbour lookup and the wrong-cell
 * filter read them; finishWithResult closes the screen with a fixed result code.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarozo.android.project.po.RedPacketInfo4Received;
import com.drarozo.android.project.po.SlotTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//弹出小Activity，确定开，判断是否和自己匹配
public class Mrm_Moneybag_ValidateActivity extends Activity {
	/**
	 * Read from the launching intent, so the caller must supply the "redPacketInfo" extra or the
	 * getters below throw.
	 */
	RedPacketInfo4Received redPacketInfo;
	private TextView titleView, contentView;
	/**
	 * View id of the randomly drawn target cell, later also excluded from the wrong-cell
	 * candidates.
	 */
	private int targetCellId;
	/**
	 * Holds all 30 cell ids in row-major order, so a list index maps directly to a grid position.
	 */
	private List availableCellIds=new ArrayList();
	/**
	 * Maps each cell id to exactly eight entries, clockwise from the left: left, upper-left, up,
	 * upper-right, right, lower-right, down, lower-left, with -1 where that neighbour falls off
	 * the grid.
	 */
	private Map cellNeighbors=new HashMap();
	SlotTable helper;
    String message;//红包id
    private ImageView firstCell;//固定的为必开红色将
    /**
     * Stays null until pickRandomCell finds a neighbour slot that is not -1.
     */
    private ImageView hintCell;//随机的开锁可能
	private DisplayMetrics metrics;
	private int screenWidth;
	private int screenHeight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.validate_main);
		// setFinishOnTouchOutside only exists from API 11, so older devices skip it; it keeps the
		// window open when touched outside.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside(false);
		}
		helper=new SlotTable();
		metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    titleView=(TextView) findViewById(R.id.title_from);
		contentView=(TextView) findViewById(R.id.content);
	    screenWidth=metrics.widthPixels;
        screenHeight=metrics.heightPixels;
		//获取上一个Activity传输过来的对象redPacketInfo
        redPacketInfo=(RedPacketInfo4Received)getIntent().getSerializableExtra("redPacketInfo");
		// The format string gets the sender name first and the sender id second.
		String strTitle = String.format(getString(R.string.drarozo_something), redPacketInfo.getRepacketFromLiaoName(), redPacketInfo.getRepacketFromLiaoId());
        //设置数据
        titleView.setText(strTitle);
        
        String repacketMsg = redPacketInfo.getRepacketMsg();
        contentView.setText(repacketMsg);		
		message=redPacketInfo.getRepacketId();
		//所有的id添加到availableCellIds
		availableCellIds.add(R.id.cell_1_1);
        availableCellIds.add(R.id.cell_1_2);
        availableCellIds.add(R.id.cell_1_3);
        availableCellIds.add(R.id.cell_1_4);
        availableCellIds.add(R.id.cell_1_5);
        availableCellIds.add(R.id.cell_1_6);
        availableCellIds.add(R.id.cell_2_1);
        availableCellIds.add(R.id.cell_2_2);
        availableCellIds.add(R.id.cell_2_3);
        availableCellIds.add(R.id.cell_2_4);
        availableCellIds.add(R.id.cell_2_5);
        availableCellIds.add(R.id.cell_2_6);
        availableCellIds.add(R.id.cell_3_1);
        availableCellIds.add(R.id.cell_3_2);
        availableCellIds.add(R.id.cell_3_3);
        availableCellIds.add(R.id.cell_3_4);
        availableCellIds.add(R.id.cell_3_5);
        availableCellIds.add(R.id.cell_3_6);
        availableCellIds.add(R.id.cell_4_1);
        availableCellIds.add(R.id.cell_4_2);
        availableCellIds.add(R.id.cell_4_3);
        availableCellIds.add(R.id.cell_4_4);
        availableCellIds.add(R.id.cell_4_5);
        availableCellIds.add(R.id.cell_4_6);
        availableCellIds.add(R.id.cell_5_1);
        availableCellIds.add(R.id.cell_5_2);
        availableCellIds.add(R.id.cell_5_3);
        availableCellIds.add(R.id.cell_5_4);
        availableCellIds.add(R.id.cell_5_5);
        availableCellIds.add(R.id.cell_5_6);
        
       /*建立地图的邻接表存储结构的对象，使用此对象存储键值对，相当于map*/
		cellNeighbors.put(R.id.cell_1_1, 
				new ArrayList(Arrays.asList(-1, -1, -1, -1, R.id.cell_1_2, R.id.cell_2_2, R.id.cell_2_1, -1)));
		// Edge cells use -1 for the off-grid slots: row 1 in slots 1-3, row 5 in slots 5-7, column
		// 1 in slots 0, 1 and 7, column 6 in slots 3-5, and corners combine both.
		cellNeighbors.put(R.id.cell_1_2, 
				new ArrayList(Arrays.asList(R.id.cell_1_1, -1, -1, -1, R.id.cell_1_3, R.id.cell_2_3, R.id.cell_2_2, R.id.cell_2_1)));
		cellNeighbors.put(R.id.cell_1_3, 
				new ArrayList(Arrays.asList(R.id.cell_1_2, -1, -1, -1, R.id.cell_1_4, R.id.cell_2_4, R.id.cell_2_3, R.id.cell_2_2)));
		cellNeighbors.put(R.id.cell_1_4, 
				new ArrayList(Arrays.asList(R.id.cell_1_3, -1, -1, -1, R.id.cell_1_5, R.id.cell_2_5, R.id.cell_2_4, R.id.cell_2_3)));
		cellNeighbors.put(R.id.cell_1_5,
				new ArrayList(Arrays.asList(R.id.cell_1_4, -1, -1, -1, R.id.cell_1_6, R.id.cell_2_6, R.id.cell_2_5, R.id.cell_2_4)));
		cellNeighbors.put(R.id.cell_1_6,
				new ArrayList(Arrays.asList(R.id.cell_1_5, -1, -1, -1, -1, -1, R.id.cell_2_6, R.id.cell_2_5)));
		cellNeighbors.put(R.id.cell_2_1,
				new ArrayList(Arrays.asList(-1, -1, R.id.cell_1_1, R.id.cell_1_2, R.id.cell_2_2, R.id.cell_3_2, R.id.cell_3_1, -1)));
		cellNeighbors.put(R.id.cell_2_2,
				new ArrayList(Arrays.asList(R.id.cell_2_1, R.id.cell_1_1, R.id.cell_1_2, R.id.cell_1_3, R.id.cell_2_3, R.id.cell_3_3, R.id.cell_3_2, R.id.cell_3_1)));
		cellNeighbors.put(R.id.cell_2_3,
				new ArrayList(Arrays.asList(R.id.cell_2_2, R.id.cell_1_2, R.id.cell_1_3, R.id.cell_1_4, R.id.cell_2_4, R.id.cell_3_4, R.id.cell_3_3, R.id.cell_3_2)));
		cellNeighbors.put(R.id.cell_2_4, 
				new ArrayList(Arrays.asList(R.id.cell_2_3, R.id.cell_1_3, R.id.cell_1_4, R.id.cell_1_5, R.id.cell_2_5, R.id.cell_3_5, R.id.cell_3_4, R.id.cell_3_3)));
		cellNeighbors.put(R.id.cell_2_5,
				new ArrayList(Arrays.asList(R.id.cell_2_4, R.id.cell_1_4, R.id.cell_1_5, R.id.cell_1_6, R.id.cell_2_6, R.id.cell_3_6, R.id.cell_3_5, R.id.cell_3_4)));
		cellNeighbors.put(R.id.cell_2_6,
				new ArrayList(Arrays.asList(R.id.cell_2_5, R.id.cell_1_5, R.id.cell_1_6, -1, -1, -1, R.id.cell_3_6, R.id.cell_3_5)));
		cellNeighbors.put(R.id.cell_3_1,
				new ArrayList(Arrays.asList(-1, -1, R.id.cell_2_1, R.id.cell_2_2, R.id.cell_3_2, R.id.cell_4_2, R.id.cell_4_1, -1)));
		cellNeighbors.put(R.id.cell_3_2,
				new ArrayList(Arrays.asList(R.id.cell_3_1, R.id.cell_2_1, R.id.cell_2_2, R.id.cell_2_3, R.id.cell_3_3, R.id.cell_4_3, R.id.cell_4_2, R.id.cell_4_1)));
		cellNeighbors.put(R.id.cell_3_3,
				new ArrayList(Arrays.asList(R.id.cell_3_2, R.id.cell_2_2, R.id.cell_2_3, R.id.cell_2_4, R.id.cell_3_4, R.id.cell_4_4, R.id.cell_4_3, R.id.cell_4_2)));
		cellNeighbors.put(R.id.cell_3_4,
				new ArrayList(Arrays.asList(R.id.cell_3_3, R.id.cell_2_3, R.id.cell_2_4, R.id.cell_2_5, R.id.cell_3_5, R.id.cell_4_5, R.id.cell_4_4, R.id.cell_4_3)));
		cellNeighbors.put(R.id.cell_3_5,
				new ArrayList(Arrays.asList(R.id.cell_3_4, R.id.cell_2_4, R.id.cell_2_5, R.id.cell_2_6, R.id.cell_3_6, R.id.cell_4_6, R.id.cell_4_5, R.id.cell_4_4)));
		cellNeighbors.put(R.id.cell_3_6,
				new ArrayList(Arrays.asList(R.id.cell_3_5, R.id.cell_2_5, R.id.cell_2_6, -1, -1, -1, R.id.cell_4_6, R.id.cell_4_5)));
		cellNeighbors.put(R.id.cell_4_1,
				new ArrayList(Arrays.asList(-1, -1, R.id.cell_3_1, R.id.cell_3_2, R.id.cell_4_2, R.id.cell_5_2, R.id.cell_5_1, -1)));
		cellNeighbors.put(R.id.cell_4_2,
				new ArrayList(Arrays.asList(R.id.cell_4_1, R.id.cell_3_1, R.id.cell_3_2, R.id.cell_3_3, R.id.cell_4_3, R.id.cell_5_3, R.id.cell_5_2, R.id.cell_5_1)));
		cellNeighbors.put(R.id.cell_4_3,
				new ArrayList(Arrays.asList(R.id.cell_4_2, R.id.cell_3_2, R.id.cell_3_3, R.id.cell_3_4, R.id.cell_4_4, R.id.cell_5_4, R.id.cell_5_3, R.id.cell_5_2)));
		cellNeighbors.put(R.id.cell_4_4,
				new ArrayList(Arrays.asList(R.id.cell_4_3, R.id.cell_3_3, R.id.cell_3_4, R.id.cell_3_5, R.id.cell_4_5, R.id.cell_5_5, R.id.cell_5_4, R.id.cell_5_3)));
		cellNeighbors.put(R.id.cell_4_5,
				new ArrayList(Arrays.asList(R.id.cell_4_4, R.id.cell_3_4, R.id.cell_3_5, R.id.cell_3_6, R.id.cell_4_6, R.id.cell_5_6, R.id.cell_5_5, R.id.cell_5_4)));
		cellNeighbors.put(R.id.cell_4_6,
				new ArrayList(Arrays.asList(R.id.cell_4_5, R.id.cell_3_5, R.id.cell_3_6, -1, -1, -1, R.id.cell_5_6, R.id.cell_5_5)));
		cellNeighbors.put(R.id.cell_5_1, 
				new ArrayList(Arrays.asList(-1, -1, R.id.cell_4_1, R.id.cell_4_2, R.id.cell_5_2, -1, -1, -1)));
		cellNeighbors.put(R.id.cell_5_2,
				new ArrayList(Arrays.asList(R.id.cell_5_1, R.id.cell_4_1, R.id.cell_4_2, R.id.cell_4_3, R.id.cell_5_3, -1, -1, -1)));
		cellNeighbors.put(R.id.cell_5_3, 
				new ArrayList(Arrays.asList(R.id.cell_5_2, R.id.cell_4_2, R.id.cell_4_3, R.id.cell_4_4, R.id.cell_5_4, -1, -1, -1)));
		cellNeighbors.put(R.id.cell_5_4, 
				new ArrayList(Arrays.asList(R.id.cell_5_3, R.id.cell_4_3, R.id.cell_4_4, R.id.cell_4_5, R.id.cell_5_5, -1, -1, -1)));
		cellNeighbors.put(R.id.cell_5_5, 
				new ArrayList(Arrays.asList(R.id.cell_5_4, R.id.cell_4_4, R.id.cell_4_5, R.id.cell_4_6, R.id.cell_5_6, -1, -1, -1)));
		cellNeighbors.put(R.id.cell_5_6, 
				new ArrayList(Arrays.asList(R.id.cell_5_5, R.id.cell_4_5, R.id.cell_4_6, -1, -1, -1, -1, -1)));
		
		//随机确定必开
		int pos=(int)(Math.random()*availableCellIds.size());
		// Math.random() is in [0,1), so pos runs from 0 to 29; for example 0.5 gives 15, which is
		// cell_3_4.
		targetCellId=(int)availableCellIds.get(pos);	
		
		//确定后不重复
		ArrayList neighbors=(ArrayList) cellNeighbors.get(targetCellId);
	    firstCell=(ImageView) findViewById(targetCellId);
	    // Only the target gets this background; it receives no click listener here.
	    firstCell.setBackgroundDrawable(getResources().getDrawable(R.drawable.hint2));
	
		
		// Each list has eight entries, so all slots are eligible and pickRandomCell skips the -1
		// ones; every cell has at least three real neighbours, so its loop ends.
		int size=neighbors.size();
		pickRandomCell(neighbors,size);
		
		// findViewById returns null if the neighbour id is not in validate_main, so the hint cell
		// is only set up when the view exists.
		if (hintCell!=null) {
			 hintCell.setAdjustViewBounds(false);
		        // The hint cell gets cell_ali as its image, while the wrong cells get it as a
		        // background in initCell.
		        Drawable drawable=getResources().getDrawable(R.drawable.cell_ali);
		        hintCell.setImageDrawable(drawable);
		        hintCell.setOnClickListener(new ValidateSubmitListener(this));
		}
		// Passing the target's neighbour list keeps the wrong cells off every neighbour, so they
		// can never land on hintCell.
		initTwoWrongHints(neighbors);
				
	}
	/**
	 * Draws positions in [0,maxPos) until one holds a real id, stores that view in hintCell as a
	 * side effect and returns the position; for cell_1_1 slots 0-3 and 7 are -1, so a draw of
	 * 0.6*8=4.8 gives slot 4, cell_1_2.
	 */
	private int pickRandomCell(ArrayList list,int maxPos){
		 //随机生成一个列表List位置的id
        int pos;//随机的位置
        int id;//随机的id
        while(true){
        	pos=(int)(Math.random()*maxPos);
        	id=(int)list.get(pos);
        	
            //id为-1时，需继续循环
            if ((int)(list.get(pos))==-1) {
                continue;
            }
            hintCell=(ImageView) findViewById(id);
            break;
        }
        return pos;
	}
	/**
	 * Sets cell_ali as the background and hands this activity to ValidateRetryListener for the
	 * click.
	 */
	private void initCell(int id){
		ImageView cell=(ImageView) findViewById(id);
		Drawable drawable=getResources().getDrawable(R.drawable.cell_ali);
        cell.setBackgroundDrawable(drawable);
        //为每一个人口放置一个监听器
        cell.setOnClickListener(new ValidateRetryListener(this));
	}
	//初始化两个错误的钥匙
    private void initTwoWrongHints(ArrayList prevHint) {
        //初始化错误提示
        List wrongCellIds=new ArrayList();
        //不在必开格子邻接表中的格子作为候选
        for (Integer hint : (List<Integer>) availableCellIds) {
            // An interior target leaves 30-8=22 candidates and 21 after the target is removed; for
            // cell_1_1 only three of its ids are in the grid list, so 27 remain, then 26.
            if (!prevHint.contains(hint)) {
                wrongCellIds.add(hint);
            }
        }
        //去除必开
        wrongCellIds.remove((Integer)targetCellId);

        // The removal above casts to Integer so List.remove(Object) drops the target id instead of
        // treating it as an index. pos1 excludes -1, which is never drawn, so it can be any index;
        // pos2 is redrawn until it differs, giving two distinct cells.
        int pos1=randomPos(-1,wrongCellIds.size());
        int pos2=randomPos(pos1,wrongCellIds.size());
        //随机出的位置
        int hint1=(int)wrongCellIds.get(pos1);
        int hint2=(int)wrongCellIds.get(pos2);
        //为随机位置的人口放置监听器
        //获取对应id的imageView
        initCell(hint1);
        initCell(hint2);

    }
    //随机生成一个不等于errorPos的位置
    private static int randomPos(int errorPos,int maxPos) {
        int pos;
        while(true){
            // Returns a uniform index in [0,maxPos) other than errorPos; with maxPos 21 and
            // errorPos 4, a draw of 0.2 gives 4 and is rejected, and a later draw of 0.5 returns
            // 10.
            pos=(int)(Math.random()*maxPos);
            if (pos!=errorPos) {
                return pos;
            }
        }
    }	

    //设置结果码并关闭
    final void finishWithResult() {
        // Hands this fixed code to the caller's onActivityResult and closes the screen.
        setResult(3430);
        super.finish();
    }

}
