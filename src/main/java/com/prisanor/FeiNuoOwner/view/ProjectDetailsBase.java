/*
 * Adds an empty default for every project-details view callback on top of HomeBaseActivity. A
 * subclass can then serve both the home contract and the project-details contract and override
 * only the callbacks it uses. showDialog and concealDialog are again left empty here.
 */
package com.prisanor.FeiNuoOwner.view;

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

public class ProjectDetailsBase extends HomeBaseActivity implements ProjectDetailsContract.View {
    @Override
    public void selecttrends(Selecttrends data) {

    }

    @Override
    public void selecthousetype(Selecthousetype data) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void concealDialog() {

    }

    @Override
    public void selectvideo(Selectvideo data) {

    }

    /**
     * Receives the project details result; because the body is empty, nothing is shown unless a
     * subclass overrides it.
     */
    @Override
    public void projectdetile(ProjectDetails data) {

    }

    @Override
    public void selectzonebit(ArrayList<Selectzonebit> data) {

    }

    @Override
    public void selectrendering(Selectrendering data) {

    }

    @Override
    public void typemassage(List<TypeMassage> data) {

    }
}
