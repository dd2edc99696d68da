package com.prisanor.FeiNuoOwner.request.model;

import com.prisanor.FeiNuoOwner.request.contract.WriteMessageContract;

/**
 * 功能： 写留言. The presenter only reports success or failure, so there is nothing to parse.
 */
public class WriteMessageModel implements WriteMessageContract.Model {
    private WriteMessageContract.View view;

    public WriteMessageModel(WriteMessageContract.View view) {
        this.view = view;
    }
}
