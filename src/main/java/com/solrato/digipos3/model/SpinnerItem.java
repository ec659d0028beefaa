/*
 * Holds an id, a display name and a history name for one choice in a list.
 */
package com.solrato.digipos3.model;

public class SpinnerItem {
    private String name;          // nom du service ou de l'item
    private String id;            // id du service
    private String histname;            // nom d'hostorique du service.

    public SpinnerItem(String id,String name, String histname){
        this.id = id;
        this.name = name;
        this.histname = histname;
    }

    /**
     * Two items match when their names are equal and their ids are both null or equal. histname is
     * ignored, so ("1","A","x") equals ("1","A","y").
     */
    @Override
    public boolean equals(Object o){
    	if((o instanceof SpinnerItem) && (((SpinnerItem)o).getName().equals(name))
    			&& (id == null ? ((SpinnerItem)o).getId() == null : id.equals(((SpinnerItem)o).getId())))
    		return true;
    	else
    		return false;
    }
    
    public String getHistname() {
        return histname;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setHistname(String histname) {
        this.histname = histname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns only the name, so any view that shows items through toString displays the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
