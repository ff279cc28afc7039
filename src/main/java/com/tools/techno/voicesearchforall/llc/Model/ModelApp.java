package com.tools.techno.voicesearchforall.llc.Model;

/**
 * One search target of the main grid, by its name.
 */
public class ModelApp {
    String appname;

    public ModelApp(String appname) {
        this.appname = appname;
    }

    public String getAppname() {
        return appname;
    }
}
