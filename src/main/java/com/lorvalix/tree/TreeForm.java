/*
 * Bean contract for one tree node, with ID, name and parent ID, which TreeUtils reads when it
 * builds the tree string.
 */
package com.lorvalix.tree;

/**
 * 树型结构接口
 * */
public interface TreeForm{
	/**
	 * 存储ID,规定不能带有~~括号，?quot;逗号
	 * */
	public String getID();
	/**
	 * 存储名称,规定不能带有~~括号，?quot;逗号
	 * */
	public String getName();
	/**
	 * 存储上级存储ID,规定不能带有~~括号，?quot;逗号
	 * */
	public String getParentID();
	public void setID(String ID);
	public void setName(String name);
	public void setParentID(String parentID);
}
