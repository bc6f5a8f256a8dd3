package com.github.ralveren.model;

import java.util.List;

/**
 * A page of a SWAPI listing or search
 *
 * @param <T>   The entity type
 */
public class Page<T> {

    private int count;
    private String next;
    private String previous;
    private List<T> results;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    public List<T> getResults() {
        return results;
    }

    /**
     * @return  True while the service links a next page
     */
    public boolean hasNext() {
        return next != null;
    }
}
