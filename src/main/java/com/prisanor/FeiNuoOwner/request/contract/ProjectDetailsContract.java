package com.prisanor.FeiNuoOwner.request.contract;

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
 * 功能： 项目详情
 */

public interface ProjectDetailsContract {
    interface Model {

    }

    interface View {
        void showDialog();
        void concealDialog();
        void projectdetile(ProjectDetails projectDetails);
        void selecttrends(Selecttrends selecttrends);
        void typemassage(List<TypeMassage> typeMassages);
        void selectrendering(Selectrendering selectrendering);
        void selectvideo(Selectvideo selectvideo);
        void selecthousetype(Selecthousetype selecthousetype);
        /**
         * Takes an ArrayList rather than a List, so callers must pass that concrete type.
         */
        void selectzonebit(ArrayList<Selectzonebit> selectzonebit);
    }

    interface Presenter {
        void projectdetile(int id);
        void selecttrends(int project_id,int type,int page);
        /**
         * The project id comes first here as in selecttrends. All the arguments are ints, so a
         * wrong order still compiles.
         */
        void typemassage(int id,int pagesize);
        /**
         * Renderings, video and house types are each requested with a project id and a page.
         */
        void selectrendering(int projectid,int page);
        void selectvideo(int projectid,int page);
        void selecthousetype(int projectid,int page);
        void selectzonebit(int id);
    }
}
