/*
 * Data holder for the route types and route themes offered when releasing a route. Both lists are
 * returned as held. Only the nested RouteType and RouteTheme entries are Serializable, so single
 * entries can be passed between screens while the outer bean cannot.
 */
package com.android.suitaqu.hancheng.release.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Route types and route tags to choose from when releasing a route (getRouteTypeAndTag).
 */
public class TypeAndTagBean {
    private ArrayList<RouteType> routeTypeList;
    private ArrayList<RouteTheme> routeThemeList;

    public ArrayList<RouteType> getRouteTypeList() {
        return routeTypeList;
    }

    public ArrayList<RouteTheme> getRouteThemeList() {
        return routeThemeList;
    }

    public static class RouteType implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Unlike RouteType, a theme carries an id as well as its label and value.
     */
    public static class RouteTheme implements Serializable {
        private String id;
        private String label;
        private String value;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
