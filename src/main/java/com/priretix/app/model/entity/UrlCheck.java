/*
 * Holds a URL check response: a return code, a total and a list of result entries. Each entry
 * carries a url, an Orgnization name and an ICPSerial. Everything except the list is a string, and
 * totalRst is never compared with the list's size.
 */
package com.priretix.app.model.entity;

import java.util.List;

public class UrlCheck {

    private String retcode;
    private String totalRst;
    /**
     * setResults stores the list reference as given, and getResults returns that same reference.
     */
    private List<ResultsEntity> results;

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public void setTotalRst(String totalRst) {
        this.totalRst = totalRst;
    }

    public void setResults(List<ResultsEntity> results) {
        this.results = results;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getTotalRst() {
        return totalRst;
    }

    public List<ResultsEntity> getResults() {
        return results;
    }

    /**
     * This class is static and nested, so entries can be created without an enclosing UrlCheck
     * instance. Its field names mix a lower-case url with the capitalized Orgnization and
     * ICPSerial.
     */
    public static class ResultsEntity {

        private String url;
        private String Orgnization;
        private String ICPSerial;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setOrgnization(String Orgnization) {
            this.Orgnization = Orgnization;
        }

        public void setICPSerial(String ICPSerial) {
            this.ICPSerial = ICPSerial;
        }

        public String getUrl() {
            return url;
        }

        public String getOrgnization() {
            return Orgnization;
        }

        public String getICPSerial() {
            return ICPSerial;
        }
    }
}
