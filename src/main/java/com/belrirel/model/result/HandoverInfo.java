package com.belrirel.model.result;

import java.io.Serializable;
import java.util.List;

/**
 * The next steps of a flow and the users who may take each, to pick the next handler from.
 */
public class HandoverInfo implements Serializable {

    /**
     * The nested classes must stay Serializable too, or passing this answer as an extra fails at
     * runtime; each step lists the users who may take it.
     */
    public List<NextuserModelsBean> nextuserModels;

    public static class NextuserModelsBean implements Serializable {
        public String stepId;
        public String stepName;
        public List<NextuserMetaDataBean> nextuserMetaData;

        public static class NextuserMetaDataBean implements Serializable {
            public String userId;
            public String headImg;
            public String realName;
            public String roleName;
            /**
             * Whether the user is ticked in the list; never sent by the server.
             */
            public boolean localChecked;
        }
    }
}
