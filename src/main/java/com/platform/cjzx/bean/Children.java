/*
 * Wraps a row error, a row state and a list of Shop entries. toString prints all three, calling
 * toString on the list, and a null Table prints as null. The list is stored and returned by
 * reference, not copied, and stays null until it is set.
 */
package com.platform.cjzx.bean;

import java.util.List;

//实体Bean;类型：普通类
public class Children {

    String RowError;
    String RowState;
    List<Shop> Table;

    public String getRowError() {
        return RowError;
    }

    public void setRowError(String rowError) {
        RowError = rowError;
    }

    public String getRowState() {
        return RowState;
    }

    public void setRowState(String rowState) {
        RowState = rowState;
    }

    public List<Shop> getTable() {
        return Table;
    }

    public void setTable(List<Shop> table) {
        Table = table;
    }

    @Override
    public String toString() {
        return "Children{" +
                "RowError='" + RowError + '\'' +
                ", RowState='" + RowState + '\'' +
                ", Table=" + Table +
                '}';
    }
}
