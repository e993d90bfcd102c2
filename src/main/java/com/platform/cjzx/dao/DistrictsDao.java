/*
 * Looks up Districts rows in the local maimaidian.db through FinalDb: by primary key, by parent
 * (upid), by level, or by a substring of name. Each list query builds its SQL where clause as text
 * and passes it to findAllByWhere.
 */
package com.platform.cjzx.dao;

import android.content.Context;

import com.platform.cjzx.bean.Districts;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 
 *  区域数据
 */
public class DistrictsDao {
	private Districts district;
	private List<Districts> districts;
	private FinalDb db = null;
	private Class targetClass = Districts.class;

	public DistrictsDao(Context context) {
		db = FinalDb.create(context, "maimaidian.db");
	}

	public Districts findById(int id) {
		return (Districts) db.findById(id, targetClass);
	}

	public List<Districts> findByUpid(int id) {
		String where = "upid=" + id;
		return db.findAllByWhere(targetClass, where);
	}
	
	/** 根据 name (like操作)  */
	public List<Districts> findByName(String name) {
		// 转义单引号，避免破坏 SQL 语句
		String escaped = name == null ? null : name.replace("'", "''");
		// Doubling quotes keeps the whole pattern inside one literal, e.g. O'Hare gives name like
		// '%O''Hare%'.
		String where = "name like '%"+escaped+"%'";
		return db.findAllByWhere(targetClass, where);
	} 
	
	/** 根据 level  */
	public List<Districts> findByLevel(int level) {
		String where = "level="+level;
		return db.findAllByWhere(targetClass, where);
	} 
}
