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
        void selecttrends(int pageNum,int pageSize,int projectId);
        /**
         * projectId comes first here but last in selecttrends. All the arguments are ints, so a
         * wrong order still compiles.
         */
        void typemassage(int projectId,int pageNum);
        /**
         * Renderings, video and house types are each requested with an id and a length.
         */
        void selectrendering(int id,int length);
        void selectvideo(int id,int length);
        void selecthousetype(int id,int length);
        void selectzonebit(int id);
    }
}
