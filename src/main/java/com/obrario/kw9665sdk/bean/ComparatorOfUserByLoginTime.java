/*
 * Compares two users by their login times and negates the result, so later login times sort first.
 */
package com.obrario.kw9665sdk.bean;

import java.util.Comparator;

/**
 * 根据loginTime字段降序排序
 * 
 */
public class ComparatorOfUserByLoginTime implements Comparator<User> {
	@Override
	public int compare(User lhs, User rhs) {
		return -lhs.getLogintime().compareTo(rhs.getLogintime());
	}

}
