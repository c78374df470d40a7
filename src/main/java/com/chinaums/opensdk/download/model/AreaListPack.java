/*
 * Holds the areas read from the area file under the resource type "area". setAreas turns null into
 * an empty list, so getAreas and both lookups never see a null list. linkParents builds a
 * code-to-area map and sets each Area's parent from it. getArea scans the list for a code. Parent
 * links are excluded from JSON and Java serialization, so linkParents must run again after every
 * load before getParent is used.
 */
package com.chinaums.opensdk.download.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * The area file: provinces, cities and districts, each naming its parent by code.
 */
public class AreaListPack extends AbsPack {

    private List<Area> areas = new ArrayList<Area>();

    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        // Turning null into an empty list means the loops in linkParents and getArea need no null
        // check.
        this.areas = areas == null ? new ArrayList<Area>() : areas;
    }

    @Override
    public String getResourceType() {
        return "area";
    }

    /**
     * Links every area to its parent; call after loading.
     */
    public void linkParents() {
        java.util.Map<String, Area> byCode = new java.util.HashMap<String, Area>();
        for (Area area : areas) {
            // With duplicate codes the later area replaces the earlier one in the map, so children
            // link to the last one in list order, while getArea returns the first.
            byCode.put(area.getAreaCode(), area);
        }
        for (Area area : areas) {
            // A parent code with no matching area leaves parent null, the same as for a top-level
            // area.
            area.parent = area.getParentCode() == null ? null : byCode.get(area.getParentCode());
        }
    }

    public Area getArea(String code) {
        if (code == null) {
            return null;
        }
        // Linear scan; the first area with an equal code wins.
        for (Area area : areas) {
            if (code.equals(area.getAreaCode())) {
                return area;
            }
        }
        return null;
    }

    /**
     * One area; areaType is "province", "city" or "district".
     */
    public static class Area implements java.io.Serializable {
        private String areaCode;
        private String areaName;
        private String areaType;
        private String parentCode;
        /**
         * Rebuilt by linkParents and never stored, so a freshly parsed or deserialized Area has no
         * parent.
         */
        @JSONField(serialize = false, deserialize = false)
        private transient Area parent;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaType() {
            return areaType;
        }

        public void setAreaType(String areaType) {
            this.areaType = areaType;
        }

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        @JSONField(serialize = false, deserialize = false)
        public Area getParent() {
            return parent;
        }
    }
}
