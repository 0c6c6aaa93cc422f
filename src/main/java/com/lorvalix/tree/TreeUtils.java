/*
 * Encodes a list of tree nodes into one delimited string and reads the single selected node back
 * from such a string; getTreeValue and its overloads build the string, and getSelectedValue parses
 * it.
 */
package com.lorvalix.tree;

import java.util.ArrayList;

public class TreeUtils {
	public static final String NODE_SEPARATOR="~~";//节点及节点之间的分隔符
	private static final String itemSeparator="?quot;";//节点内部分隔符
	/**
	 * 取得树形结构的值，区分出选中的节点
	 * @param treeValue 树形结构的值
	 * @return 唯一选中节点的"ID~~名称"，没有或多于一个选中时为空串
	 */
	public static String getSelectedValue(String treeValue) {
		String selectedValue = "";
		int selectNum=0;
		// A value built by getTreeValue starts with the node separator, so nodes[0] is empty and
		// the loop starts at 1.
		String[] nodes=treeValue.split(NODE_SEPARATOR);
		String selectFlag=itemSeparator+"0";
		for(int i=1;i<nodes.length;i++){//分割后数组从1元素开始是需要的节点数据
			// A node counts as selected when it ends with the item separator followed by "0";
			// writing S for the item separator, "~~aSASrS1~~bSBSaS0" yields "b~~B".
			if(nodes[i].lastIndexOf(selectFlag)==nodes[i].length()-selectFlag.length()){
				selectNum++;
				// split takes a regex, so the separator's first character is escaped here.
				String items[]=nodes[i].split("\\"+itemSeparator);
				selectedValue=items[0]+NODE_SEPARATOR+items[1];
			}
			// A second match clears the result, and no match leaves it empty as well.
			if(selectNum>1){//不支持多选
				selectedValue="";
				break;
			}
		}
		return selectedValue;
	}

	/**
	 * 创建树形结构的值。每个节点以~~开头，节点内依次为ID、名称、上级ID和标志，
	 * 在checkIDs中的节点再追加一个"1"
	 * @param treeFormList 构成树结构的数据源
	 * @param selected 为true时标志为"0"，否则为"1"
	 * @param checkIDs 需标记的节点ID，可为null
	 * @return
	 */
	public static String getTreeValue(ArrayList<TreeForm> treeFormList,boolean selected,String[] checkIDs) {
		StringBuilder sBuffer=new StringBuilder();
		for (TreeForm treeForm : treeFormList) {
			sBuffer.append(NODE_SEPARATOR);
			sBuffer.append(treeForm.getID());
			sBuffer.append(itemSeparator);
			sBuffer.append(treeForm.getName());
			sBuffer.append(itemSeparator);
			sBuffer.append(treeForm.getParentID());
			sBuffer.append(itemSeparator);
			if(selected){
				sBuffer.append("0");
			}else{
				sBuffer.append("1");
			}
			// A node whose ID appears in checkIDs gets one extra field "1"; the break keeps a
			// repeated ID from adding it twice.
			if(checkIDs!=null){
				for (String checkID : checkIDs) {
					if(treeForm.getID().equals(checkID)){
						sBuffer.append(itemSeparator);
						sBuffer.append("1");
						break;
					}
				}
			}
		}
		return sBuffer.toString();
	}

	public static String getTreeValue(
			ArrayList<TreeForm> treeFormList,String[] checkIDs) {
		return getTreeValue(treeFormList, true,checkIDs);
	}
	public static String getTreeValue(ArrayList<TreeForm> treeFormList,boolean selected) {
		return getTreeValue(treeFormList, selected,null);
	}
	public static String getTreeValue(ArrayList<TreeForm> treeFormList) {
		return getTreeValue(treeFormList, true,null);
	}

}
