package com.prisanor.FeiNuoOwner.request.model;

import com.prisanor.FeiNuoOwner.request.contract.MyContract;
import com.prisanor.FeiNuoOwner.request.entity.UserInfo;

/**
 * 功能： 个人中心数据解析. Returns null when the reply is not a 200 envelope.
 */
public class MyModel implements MyContract.Model {
    private MyContract.View view;

    public MyModel(MyContract.View view) {
        this.view = view;
    }

    public UserInfo get_user_info(String json) {
        return JsonEntity.object(JsonEntity.retvalue(json), UserInfo.class);
    }
}
