/*
 * Parses the project-detail replies. Each method unwraps the envelope with JsonEntity.retvalue,
 * then builds either one wrapper entity with object, when the payload is an object holding a list
 * key, or a plain list with list, when the payload is itself an array.
 */
package com.prisanor.FeiNuoOwner.request.model;

import com.prisanor.FeiNuoOwner.request.contract.ProjectDetailsContract;
import com.prisanor.FeiNuoOwner.request.entity.ProjectDetails;
import com.prisanor.FeiNuoOwner.request.entity.Selecthousetype;
import com.prisanor.FeiNuoOwner.request.entity.Selectrendering;
import com.prisanor.FeiNuoOwner.request.entity.Selecttrends;
import com.prisanor.FeiNuoOwner.request.entity.Selectvideo;
import com.prisanor.FeiNuoOwner.request.entity.Selectzonebit;
import com.prisanor.FeiNuoOwner.request.entity.TypeMassage;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： 项目详情数据解析. Each method returns null when the reply is not a 200 envelope.
 */
public class ProjectDetailsModel implements ProjectDetailsContract.Model {
    private ProjectDetailsContract.View view;

    public ProjectDetailsModel(ProjectDetailsContract.View view) {
        this.view = view;
    }

    /**
     * Also null when the payload is not a JSON object.
     */
    public ProjectDetails projectdetile(String json) {
        return JsonEntity.object(JsonEntity.retvalue(json), ProjectDetails.class);
    }

    /**
     * These items come inside the payload's list key, so object is used rather than list.
     */
    public Selecttrends selecttrends(String json) {
        return JsonEntity.object(JsonEntity.retvalue(json), Selecttrends.class);
    }

    /**
     * Here the payload itself must be the array; a payload shaped {list:[..]} gives null.
     */
    public List<TypeMassage> typemassage(String json) {
        return JsonEntity.list(JsonEntity.retvalue(json), TypeMassage.class);
    }

    public Selectrendering selectrendering(String json) {
        return JsonEntity.object(JsonEntity.retvalue(json), Selectrendering.class);
    }

    public Selectvideo selectvideo(String json) {
        return JsonEntity.object(JsonEntity.retvalue(json), Selectvideo.class);
    }

    public Selecthousetype selecthousetype(String json) {
        return JsonEntity.object(JsonEntity.retvalue(json), Selecthousetype.class);
    }

    /**
     * Keeps the ArrayList type JsonEntity.list builds, so callers can pass it where an ArrayList
     * is required without copying.
     */
    public ArrayList<Selectzonebit> selectzonebit(String json) {
        return JsonEntity.list(JsonEntity.retvalue(json), Selectzonebit.class);
    }
}
