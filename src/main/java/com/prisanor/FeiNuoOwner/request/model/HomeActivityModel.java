/*
 * Turns each home-screen reply into entities by first unwrapping the envelope with
 * JsonEntity.retvalue and then mapping the payload with JsonEntity.list. The methods differ only
 * in the target class and, for projects, in one extra step into a nested list.
 */
package com.prisanor.FeiNuoOwner.request.model;

import com.prisanor.FeiNuoOwner.request.contract.HomeActivityContract;
import com.prisanor.FeiNuoOwner.request.entity.Selectprojectpage;
import com.prisanor.FeiNuoOwner.request.entity.Selectslideshow;
import com.prisanor.FeiNuoOwner.request.entity.ShareProject;

import org.json.JSONObject;

import java.util.List;

/**
 * 功能： 首页数据解析. Each method returns null when the reply is not a 200 envelope.
 */
public class HomeActivityModel implements HomeActivityContract.Model {
    private HomeActivityContract.View view;

    public HomeActivityModel(HomeActivityContract.View view) {
        this.view = view;
    }

    public List<Selectslideshow> selectslideshow(String json) {
        return JsonEntity.list(JsonEntity.retvalue(json), Selectslideshow.class);
    }

    /**
     * The project page comes as retvalue{list:[..]}, the same reply ProjectAllListPresenter reads.
     */
    public List<Selectprojectpage> selectprojectpage(String json) {
        Object retvalue = JsonEntity.retvalue(json);
        // A payload that is an array, or null, fails this check and gives null rather than a
        // ClassCastException.
        if (!(retvalue instanceof JSONObject)) {
            return null;
        }
        // A missing or non-array list key also yields null.
        return JsonEntity.list(((JSONObject) retvalue).opt("list"), Selectprojectpage.class);
    }

    public List<ShareProject> get_project_img_list(String json) {
        return JsonEntity.list(JsonEntity.retvalue(json), ShareProject.class);
    }

    /**
     * Parses exactly like get_project_img_list; only the reply fed in differs.
     */
    public List<ShareProject> get_evaluation_meeting_img_list(String json) {
        return JsonEntity.list(JsonEntity.retvalue(json), ShareProject.class);
    }
}
