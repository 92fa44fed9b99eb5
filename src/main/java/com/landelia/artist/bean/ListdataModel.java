/*
 * Pairs a row count with one list of items; totalrows is set apart from the list, so it need not
 * equal arrayList.size().
 */
package com.landelia.artist.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ListdataModel<T> implements Serializable{
    private int totalrows;
    private ArrayList<T> arrayList;

    public ListdataModel() {
    }

    public ListdataModel(int totalrows, ArrayList<T> arrayList) {
        this.totalrows = totalrows;
        // Keeps the caller's list object itself, so later changes to that list show through this
        // object.
        this.arrayList = arrayList;
    }

    public int getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(int totalrows) {
        this.totalrows = totalrows;
    }

    public ArrayList<T> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<T> arrayList) {
        this.arrayList = arrayList;
    }
}
