/*
 * Turns the server's reply JSON for the tasting screens into entity objects. Each method first
 * unwraps the reply with JsonEntity.retvalue, then maps that payload to a list, or to one object,
 * of the target entity class.
 */
package com.prisanor.FeiNuoOwner.request.model;

import com.prisanor.FeiNuoOwner.request.contract.TastingContract;
import com.prisanor.FeiNuoOwner.request.entity.PackageInfo;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.request.entity.Tasting;

import java.util.List;

/**
 * 功能： 品鉴数据解析. Each method returns null when the reply is not a 200 envelope.
 */
public class TastingModel implements TastingContract.Model {
    private TastingContract.View view;

    public TastingModel(TastingContract.View view) {
        this.view = view;
    }

    @Override
    public List<Tasting> appselecttaseing(String json) {
        return JsonEntity.list(JsonEntity.retvalue(json), Tasting.class);
    }

    public List<Tasting> appselecttaseingstatus(String json) {
        return JsonEntity.list(JsonEntity.retvalue(json), Tasting.class);
    }

    @Override
    public List<PackageInfo> selecttaseingcombo(String json) {
        return JsonEntity.list(JsonEntity.retvalue(json), PackageInfo.class);
    }

    /**
     * Unlike the list methods, this maps the payload to one PlaceAnOrder object.
     */
    @Override
    public PlaceAnOrder saveorder(String json) {
        return JsonEntity.object(JsonEntity.retvalue(json), PlaceAnOrder.class);
    }
}
