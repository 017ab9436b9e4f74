/*
 * Holds one nested record as plain mutable objects: a top-level success flag and error payload
 * wrap a single MapBean, which groups six sub-records and one list. Each class is a static nested
 * class with private fields, public get/set pairs and the implicit no-argument constructor. This
 * is the shape that reflection-based binders and hand-written code both use to fill and read such
 * a tree. No method computes, validates or converts anything: each getter returns the stored value
 * or reference, and each setter overwrites it. Data goes in by setting fields from the top down
 * and comes out by walking getMap() to the sub-record wanted, so any level may be null and must be
 * checked before it is dereferenced.
 */
package com.welrolia.nonroadmachinery.bean;

import java.util.List;

/**
 * Nothing here ties success to errorMsg or map, so a reader must decide what to do when they
 * disagree, for example success true with map still null. There is no equals or hashCode override,
 * so two instances with identical fields are unequal under equals and become separate keys in a
 * HashMap. The fields are plain and not volatile, so handing an instance to another thread needs a
 * happens-before edge such as a lock or a concurrent queue.
 */
public class JcbgJsonBean {

    /**
     * This is a primitive boolean, so an instance whose setter was never called reports false. A
     * flag that never arrived and an explicit false therefore look the same to isSuccess().
     */
    private boolean success;
    /**
     * Declared as Object, so it can hold null, a String, a number or a nested structure. Code that
     * reads it needs an instanceof check before casting instead of assuming it is text.
     */
    private Object errorMsg;
    /**
     * Stays null until setMap is called. Callers reaching into getMap().getNo() or similar must
     * check this level first, or the chain throws NullPointerException.
     */
    private MapBean map;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Object errorMsg) {
        this.errorMsg = errorMsg;
    }

    public MapBean getMap() {
        return map;
    }

    /**
     * Replaces the whole sub-tree reference. A MapBean obtained earlier through getMap() keeps its
     * contents but is no longer reachable from this object, and later changes to it are not seen
     * here.
     */
    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Groups the sub-records of one entry. Several of them repeat a field name: processNo appears
     * in NoBean, DataBean and ResultBean, and comNo in NoBean, OrgBean and EquipmentBean. Nothing
     * checks that the copies agree, so code that joins the parts must compare them itself.
     */
    public static class MapBean {

        private NoBean no;
        private DataBean data;
        private OrgBean org;
        private EquipmentBean equipment;
        private JxdjxxBean jxdjxx;
        /**
         * Wildcard element type: elements can be read only as Object, and nothing other than null
         * can be added through this reference. A typed view needs a cast or a copy made by the
         * caller.
         */
        private List<?> dpfcs;
        /**
         * Declared after the other fields, although its accessors come first. Field and method
         * order has no effect on behaviour or on the property name, which comes from the
         * getResult/setResult pair.
         */
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public NoBean getNo() {
            return no;
        }

        public void setNo(NoBean no) {
            this.no = no;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public OrgBean getOrg() {
            return org;
        }

        public void setOrg(OrgBean org) {
            this.org = org;
        }

        public EquipmentBean getEquipment() {
            return equipment;
        }

        public void setEquipment(EquipmentBean equipment) {
            this.equipment = equipment;
        }

        public JxdjxxBean getJxdjxx() {
            return jxdjxx;
        }

        public void setJxdjxx(JxdjxxBean jxdjxx) {
            this.jxdjxx = jxdjxx;
        }

        /**
         * Returns the stored list itself, not a copy. A caller that clears or reorders the
         * returned list changes the list this MapBean holds, as seen by every other reader.
         */
        public List<?> getDpfcs() {
            return dpfcs;
        }

        /**
         * Stores the caller's reference as given, with no copy or null check. Passing null makes
         * getDpfcs() return null, so readers that iterate must guard against it.
         */
        public void setDpfcs(List<?> dpfcs) {
            this.dpfcs = dpfcs;
        }

        /**
         * Being static and nested, it can be created without any outer instance, as in new
         * JcbgJsonBean.MapBean.NoBean(). Of its twenty fields, one is an int, one is an Object and
         * eighteen are Strings, so most values keep whatever text they were given.
         */
        public static class NoBean {

            /**
             * A primitive int reads 0 when never set, so a record whose id really is 0 cannot be
             * told apart from one that never received an id.
             */
            private int id;
            /**
             * Typed String here and in OrgBean, but Object in EquipmentBean. A match across those
             * three with equals only succeeds when the runtime types also match.
             */
            private String comNo;
            private String mhyPlate;
            /**
             * Held as raw text with no parsing or format check on set or get. Comparing two values
             * with compareTo orders them by character, which matches any other ordering only when
             * every value is written in the same fixed-width layout.
             */
            private String etDate;
            private String etMethod;
            /**
             * A caller that needs a number from this String must parse it and handle null, empty
             * or non-numeric text itself. For example, Integer.parseInt on null or on an empty
             * string throws NumberFormatException.
             */
            private String etRpm;
            private String etTesterNo;
            private String etReviewerNo;
            private String etCommanderNo;
            private String etType;
            /**
             * Separate from ResultBean.createDate; setting one leaves the other as it was.
             */
            private String createDate;
            private String etLocation;
            private String etSystemNo;
            private String etOpaqueNo;
            /**
             * This is the only untyped field in NoBean. Its runtime type depends entirely on
             * whoever calls the setter, so readers should test it with instanceof before use.
             */
            private Object etTheProjection;
            private String etVibrationNo;
            private String etEnvironmentNo;
            private String etTransmitterNo;
            /**
             * Carries the same name as DataBean.processNo and ResultBean.processNo, but each copy
             * is set on its own. Code that relies on them matching has to check with equals,
             * allowing for nulls.
             */
            private String processNo;
            private String jcff;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getComNo() {
                return comNo;
            }

            public void setComNo(String comNo) {
                this.comNo = comNo;
            }

            public String getMhyPlate() {
                return mhyPlate;
            }

            public void setMhyPlate(String mhyPlate) {
                this.mhyPlate = mhyPlate;
            }

            public String getEtDate() {
                return etDate;
            }

            public void setEtDate(String etDate) {
                this.etDate = etDate;
            }

            public String getEtMethod() {
                return etMethod;
            }

            public void setEtMethod(String etMethod) {
                this.etMethod = etMethod;
            }

            public String getEtRpm() {
                return etRpm;
            }

            public void setEtRpm(String etRpm) {
                this.etRpm = etRpm;
            }

            public String getEtTesterNo() {
                return etTesterNo;
            }

            public void setEtTesterNo(String etTesterNo) {
                this.etTesterNo = etTesterNo;
            }

            public String getEtReviewerNo() {
                return etReviewerNo;
            }

            public void setEtReviewerNo(String etReviewerNo) {
                this.etReviewerNo = etReviewerNo;
            }

            public String getEtCommanderNo() {
                return etCommanderNo;
            }

            public void setEtCommanderNo(String etCommanderNo) {
                this.etCommanderNo = etCommanderNo;
            }

            public String getEtType() {
                return etType;
            }

            public void setEtType(String etType) {
                this.etType = etType;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getEtLocation() {
                return etLocation;
            }

            public void setEtLocation(String etLocation) {
                this.etLocation = etLocation;
            }

            public String getEtSystemNo() {
                return etSystemNo;
            }

            public void setEtSystemNo(String etSystemNo) {
                this.etSystemNo = etSystemNo;
            }

            public String getEtOpaqueNo() {
                return etOpaqueNo;
            }

            public void setEtOpaqueNo(String etOpaqueNo) {
                this.etOpaqueNo = etOpaqueNo;
            }

            public Object getEtTheProjection() {
                return etTheProjection;
            }

            public void setEtTheProjection(Object etTheProjection) {
                this.etTheProjection = etTheProjection;
            }

            public String getEtVibrationNo() {
                return etVibrationNo;
            }

            public void setEtVibrationNo(String etVibrationNo) {
                this.etVibrationNo = etVibrationNo;
            }

            public String getEtEnvironmentNo() {
                return etEnvironmentNo;
            }

            public void setEtEnvironmentNo(String etEnvironmentNo) {
                this.etEnvironmentNo = etEnvironmentNo;
            }

            public String getEtTransmitterNo() {
                return etTransmitterNo;
            }

            public void setEtTransmitterNo(String etTransmitterNo) {
                this.etTransmitterNo = etTransmitterNo;
            }

            public String getProcessNo() {
                return processNo;
            }

            public void setProcessNo(String processNo) {
                this.processNo = processNo;
            }

            public String getJcff() {
                return jcff;
            }

            public void setJcff(String jcff) {
                this.jcff = jcff;
            }
        }

        /**
         * Only processNo is typed as String; the other four fields are Object. Reading any of
         * those as text needs a type check, and a null may mean either never set or set to null.
         */
        public static class DataBean {

            private Object id;
            private Object fileName;
            /**
             * The property name has a lower-case ending, fileurl. Any binder that matches by
             * property name looks for that exact spelling, so renaming the field or its accessors
             * changes which input value fills it.
             */
            private Object fileurl;
            private String processNo;
            private Object fileType;

            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public Object getFileName() {
                return fileName;
            }

            public void setFileName(Object fileName) {
                this.fileName = fileName;
            }

            public Object getFileurl() {
                return fileurl;
            }

            public void setFileurl(Object fileurl) {
                this.fileurl = fileurl;
            }

            public String getProcessNo() {
                return processNo;
            }

            public void setProcessNo(String processNo) {
                this.processNo = processNo;
            }

            public Object getFileType() {
                return fileType;
            }

            public void setFileType(Object fileType) {
                this.fileType = fileType;
            }
        }

        /**
         * Mixes two int fields, id and receiveData, with String and Object fields. The ints
         * default to 0 and the others to null, so a freshly built instance is not empty in the
         * same way for every field.
         */
        public static class OrgBean {

            private int id;
            private String comName;
            private String regDate;
            private String addr;
            private String legalPerson;
            private String mobile;
            private String email;
            /**
             * certificateStart and certificateEnd are independent strings. Nothing checks that
             * either is present or that the start comes before the end.
             */
            private String certificateStart;
            private String certificateEnd;
            private String comNo;
            /**
             * Primitive int, so a missing value reads as 0, the same as an explicit zero.
             */
            private int receiveData;
            private String certificateNo;
            /**
             * Untyped, like shyn below it. Compare it with equals only after checking the runtime
             * type: Integer 1 and the String "1" are not equal, so a test written for one silently
             * fails on the other.
             */
            private Object status;
            private Object shyn;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getComName() {
                return comName;
            }

            public void setComName(String comName) {
                this.comName = comName;
            }

            public String getRegDate() {
                return regDate;
            }

            public void setRegDate(String regDate) {
                this.regDate = regDate;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getLegalPerson() {
                return legalPerson;
            }

            public void setLegalPerson(String legalPerson) {
                this.legalPerson = legalPerson;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getCertificateStart() {
                return certificateStart;
            }

            public void setCertificateStart(String certificateStart) {
                this.certificateStart = certificateStart;
            }

            public String getCertificateEnd() {
                return certificateEnd;
            }

            public void setCertificateEnd(String certificateEnd) {
                this.certificateEnd = certificateEnd;
            }

            public String getComNo() {
                return comNo;
            }

            public void setComNo(String comNo) {
                this.comNo = comNo;
            }

            public int getReceiveData() {
                return receiveData;
            }

            public void setReceiveData(int receiveData) {
                this.receiveData = receiveData;
            }

            public String getCertificateNo() {
                return certificateNo;
            }

            public void setCertificateNo(String certificateNo) {
                this.certificateNo = certificateNo;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getShyn() {
                return shyn;
            }

            public void setShyn(Object shyn) {
                this.shyn = shyn;
            }
        }

        /**
         * Every field except equipmentNo is declared as Object. A fresh instance therefore gives
         * no hint of the expected types, and each read needs an instanceof check before casting.
         */
        public static class EquipmentBean {

            private Object id;
            /**
             * Object here, while NoBean and OrgBean declare comNo as String. For example, if this
             * holds Integer 42 and OrgBean holds "42", equals returns false, so any join on comNo
             * needs a conversion first.
             */
            private Object comNo;
            private Object name;
            private Object idNo;
            private Object productionEnterprise;
            private Object instrumentModel;
            private Object factoryNumber;
            private Object appraisalDate;
            private String equipmentNo;

            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public Object getComNo() {
                return comNo;
            }

            public void setComNo(Object comNo) {
                this.comNo = comNo;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public Object getIdNo() {
                return idNo;
            }

            public void setIdNo(Object idNo) {
                this.idNo = idNo;
            }

            public Object getProductionEnterprise() {
                return productionEnterprise;
            }

            public void setProductionEnterprise(Object productionEnterprise) {
                this.productionEnterprise = productionEnterprise;
            }

            public Object getInstrumentModel() {
                return instrumentModel;
            }

            public void setInstrumentModel(Object instrumentModel) {
                this.instrumentModel = instrumentModel;
            }

            public Object getFactoryNumber() {
                return factoryNumber;
            }

            public void setFactoryNumber(Object factoryNumber) {
                this.factoryNumber = factoryNumber;
            }

            public Object getAppraisalDate() {
                return appraisalDate;
            }

            public void setAppraisalDate(Object appraisalDate) {
                this.appraisalDate = appraisalDate;
            }

            public String getEquipmentNo() {
                return equipmentNo;
            }

            public void setEquipmentNo(String equipmentNo) {
                this.equipmentNo = equipmentNo;
            }
        }

        /**
         * The largest sub-record, with one int id and the rest split between String and Object. It
         * has getters and setters only; no field is derived from or checked against another.
         */
        public static class JxdjxxBean {

            /**
             * Defaults to 0 like the other int ids in this file, so 0 cannot mark a missing record
             * on its own.
             */
            private int id;
            private String jxdjqx;
            private String pfjd;
            private String fdjzzqy;
            private String fdjxh;
            private String fdjccbh;
            private String hbbsm;
            private String rlzl;
            private String jxzzqy;
            private String jxccbh;
            private String sbsyzdw;
            private String sbsyzdwlxfs;
            private String gl;
            private String jxlb;
            private Object xshzh;
            private String ffzt;
            private String shzt;
            private Object jxmpzp;
            private Object fdjmpzp;
            private Object frzsyyzz;
            /**
             * jxbody1zp, jxbody2zp and jxbody3zp are three separate slots, not a list. Code that
             * walks them must call each getter by name, any of them may be null while a later one
             * is set, and adding a slot means a new field with its own accessors.
             */
            private Object jxbody1zp;
            private Object jxbody2zp;
            private Object jxbody3zp;
            private Object grsfzz;
            private Object grsfzf;
            private Object shr;
            private Object shtgsj;
            private Object bsmlqr;
            private Object bsmffsj;
            private Object ffr;
            private Object bsmlqridimgz;
            private Object bsmlqridimgf;
            /**
             * Held as text, with no parsing, in the same way as fdjccrq and djrq further down.
             */
            private String jxccrq;
            private String fdjccrq;
            private Object otherpermanentcode;
            private Object attachdescription;
            private String usedistrict;
            private Object hbdmzp;
            private Object fdjxshzhzp;
            private Object hbxxbqzp;
            private Object otherzp;
            private Object jxhbdm;
            private String badjlrry;
            private Object bsmlqm;
            private Object hgzzp;
            private Object ztbsm;
            private Object fhctyy;
            private Object heyantime;
            private String badjlrrysjh;
            private String djrq;
            private Object jxcpggxh;
            /**
             * jcbgzp, jcbgzp2 and jcbgzp3 form a numbered set whose first member has no digit.
             * They are independent Strings, so a loop over them has to list the three getters
             * explicitly.
             */
            private String jcbgzp;
            private String jcbgzp2;
            private String jcbgzp3;
            /**
             * The last JxdjxxBean field is untyped, like most of the Object fields in this class,
             * so its contents depend on the setter's caller.
             */
            private Object jcffjxdjxx;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getJxdjqx() {
                return jxdjqx;
            }

            public void setJxdjqx(String jxdjqx) {
                this.jxdjqx = jxdjqx;
            }

            public String getPfjd() {
                return pfjd;
            }

            public void setPfjd(String pfjd) {
                this.pfjd = pfjd;
            }

            public String getFdjzzqy() {
                return fdjzzqy;
            }

            public void setFdjzzqy(String fdjzzqy) {
                this.fdjzzqy = fdjzzqy;
            }

            public String getFdjxh() {
                return fdjxh;
            }

            public void setFdjxh(String fdjxh) {
                this.fdjxh = fdjxh;
            }

            public String getFdjccbh() {
                return fdjccbh;
            }

            public void setFdjccbh(String fdjccbh) {
                this.fdjccbh = fdjccbh;
            }

            public String getHbbsm() {
                return hbbsm;
            }

            public void setHbbsm(String hbbsm) {
                this.hbbsm = hbbsm;
            }

            public String getRlzl() {
                return rlzl;
            }

            public void setRlzl(String rlzl) {
                this.rlzl = rlzl;
            }

            public String getJxzzqy() {
                return jxzzqy;
            }

            public void setJxzzqy(String jxzzqy) {
                this.jxzzqy = jxzzqy;
            }

            public String getJxccbh() {
                return jxccbh;
            }

            public void setJxccbh(String jxccbh) {
                this.jxccbh = jxccbh;
            }

            public String getSbsyzdw() {
                return sbsyzdw;
            }

            public void setSbsyzdw(String sbsyzdw) {
                this.sbsyzdw = sbsyzdw;
            }

            public String getSbsyzdwlxfs() {
                return sbsyzdwlxfs;
            }

            public void setSbsyzdwlxfs(String sbsyzdwlxfs) {
                this.sbsyzdwlxfs = sbsyzdwlxfs;
            }

            public String getGl() {
                return gl;
            }

            public void setGl(String gl) {
                this.gl = gl;
            }

            public String getJxlb() {
                return jxlb;
            }

            public void setJxlb(String jxlb) {
                this.jxlb = jxlb;
            }

            public Object getXshzh() {
                return xshzh;
            }

            public void setXshzh(Object xshzh) {
                this.xshzh = xshzh;
            }

            public String getFfzt() {
                return ffzt;
            }

            public void setFfzt(String ffzt) {
                this.ffzt = ffzt;
            }

            public String getShzt() {
                return shzt;
            }

            public void setShzt(String shzt) {
                this.shzt = shzt;
            }

            public Object getJxmpzp() {
                return jxmpzp;
            }

            public void setJxmpzp(Object jxmpzp) {
                this.jxmpzp = jxmpzp;
            }

            public Object getFdjmpzp() {
                return fdjmpzp;
            }

            public void setFdjmpzp(Object fdjmpzp) {
                this.fdjmpzp = fdjmpzp;
            }

            public Object getFrzsyyzz() {
                return frzsyyzz;
            }

            public void setFrzsyyzz(Object frzsyyzz) {
                this.frzsyyzz = frzsyyzz;
            }

            public Object getJxbody1zp() {
                return jxbody1zp;
            }

            public void setJxbody1zp(Object jxbody1zp) {
                this.jxbody1zp = jxbody1zp;
            }

            public Object getJxbody2zp() {
                return jxbody2zp;
            }

            public void setJxbody2zp(Object jxbody2zp) {
                this.jxbody2zp = jxbody2zp;
            }

            public Object getJxbody3zp() {
                return jxbody3zp;
            }

            public void setJxbody3zp(Object jxbody3zp) {
                this.jxbody3zp = jxbody3zp;
            }

            public Object getGrsfzz() {
                return grsfzz;
            }

            public void setGrsfzz(Object grsfzz) {
                this.grsfzz = grsfzz;
            }

            public Object getGrsfzf() {
                return grsfzf;
            }

            public void setGrsfzf(Object grsfzf) {
                this.grsfzf = grsfzf;
            }

            public Object getShr() {
                return shr;
            }

            public void setShr(Object shr) {
                this.shr = shr;
            }

            public Object getShtgsj() {
                return shtgsj;
            }

            public void setShtgsj(Object shtgsj) {
                this.shtgsj = shtgsj;
            }

            public Object getBsmlqr() {
                return bsmlqr;
            }

            public void setBsmlqr(Object bsmlqr) {
                this.bsmlqr = bsmlqr;
            }

            public Object getBsmffsj() {
                return bsmffsj;
            }

            public void setBsmffsj(Object bsmffsj) {
                this.bsmffsj = bsmffsj;
            }

            public Object getFfr() {
                return ffr;
            }

            public void setFfr(Object ffr) {
                this.ffr = ffr;
            }

            public Object getBsmlqridimgz() {
                return bsmlqridimgz;
            }

            public void setBsmlqridimgz(Object bsmlqridimgz) {
                this.bsmlqridimgz = bsmlqridimgz;
            }

            public Object getBsmlqridimgf() {
                return bsmlqridimgf;
            }

            public void setBsmlqridimgf(Object bsmlqridimgf) {
                this.bsmlqridimgf = bsmlqridimgf;
            }

            public String getJxccrq() {
                return jxccrq;
            }

            public void setJxccrq(String jxccrq) {
                this.jxccrq = jxccrq;
            }

            public String getFdjccrq() {
                return fdjccrq;
            }

            public void setFdjccrq(String fdjccrq) {
                this.fdjccrq = fdjccrq;
            }

            public Object getOtherpermanentcode() {
                return otherpermanentcode;
            }

            public void setOtherpermanentcode(Object otherpermanentcode) {
                this.otherpermanentcode = otherpermanentcode;
            }

            public Object getAttachdescription() {
                return attachdescription;
            }

            public void setAttachdescription(Object attachdescription) {
                this.attachdescription = attachdescription;
            }

            public String getUsedistrict() {
                return usedistrict;
            }

            public void setUsedistrict(String usedistrict) {
                this.usedistrict = usedistrict;
            }

            public Object getHbdmzp() {
                return hbdmzp;
            }

            public void setHbdmzp(Object hbdmzp) {
                this.hbdmzp = hbdmzp;
            }

            public Object getFdjxshzhzp() {
                return fdjxshzhzp;
            }

            public void setFdjxshzhzp(Object fdjxshzhzp) {
                this.fdjxshzhzp = fdjxshzhzp;
            }

            public Object getHbxxbqzp() {
                return hbxxbqzp;
            }

            public void setHbxxbqzp(Object hbxxbqzp) {
                this.hbxxbqzp = hbxxbqzp;
            }

            public Object getOtherzp() {
                return otherzp;
            }

            public void setOtherzp(Object otherzp) {
                this.otherzp = otherzp;
            }

            public Object getJxhbdm() {
                return jxhbdm;
            }

            public void setJxhbdm(Object jxhbdm) {
                this.jxhbdm = jxhbdm;
            }

            public String getBadjlrry() {
                return badjlrry;
            }

            public void setBadjlrry(String badjlrry) {
                this.badjlrry = badjlrry;
            }

            public Object getBsmlqm() {
                return bsmlqm;
            }

            public void setBsmlqm(Object bsmlqm) {
                this.bsmlqm = bsmlqm;
            }

            public Object getHgzzp() {
                return hgzzp;
            }

            public void setHgzzp(Object hgzzp) {
                this.hgzzp = hgzzp;
            }

            public Object getZtbsm() {
                return ztbsm;
            }

            public void setZtbsm(Object ztbsm) {
                this.ztbsm = ztbsm;
            }

            public Object getFhctyy() {
                return fhctyy;
            }

            public void setFhctyy(Object fhctyy) {
                this.fhctyy = fhctyy;
            }

            public Object getHeyantime() {
                return heyantime;
            }

            public void setHeyantime(Object heyantime) {
                this.heyantime = heyantime;
            }

            public String getBadjlrrysjh() {
                return badjlrrysjh;
            }

            public void setBadjlrrysjh(String badjlrrysjh) {
                this.badjlrrysjh = badjlrrysjh;
            }

            public String getDjrq() {
                return djrq;
            }

            public void setDjrq(String djrq) {
                this.djrq = djrq;
            }

            public Object getJxcpggxh() {
                return jxcpggxh;
            }

            public void setJxcpggxh(Object jxcpggxh) {
                this.jxcpggxh = jxcpggxh;
            }

            public String getJcbgzp() {
                return jcbgzp;
            }

            public void setJcbgzp(String jcbgzp) {
                this.jcbgzp = jcbgzp;
            }

            public String getJcbgzp2() {
                return jcbgzp2;
            }

            public void setJcbgzp2(String jcbgzp2) {
                this.jcbgzp2 = jcbgzp2;
            }

            public String getJcbgzp3() {
                return jcbgzp3;
            }

            public void setJcbgzp3(String jcbgzp3) {
                this.jcbgzp3 = jcbgzp3;
            }

            public Object getJcffjxdjxx() {
                return jcffjxdjxx;
            }

            public void setJcffjxdjxx(Object jcffjxdjxx) {
                this.jcffjxdjxx = jcffjxdjxx;
            }
        }

        /**
         * Repeats etLocation, etMethod, etType and createDate from NoBean, with the same String
         * types. The two sets are distinct fields, so updating one leaves the other unchanged, and
         * readers choosing between them must pick one source.
         */
        public static class ResultBean {

            private int id;
            private String processNo;
            /**
             * etFrom and etTo are stored as two independent strings. Nothing orders them or checks
             * one against the other.
             */
            private String etFrom;
            private String etTo;
            private String etLocation;
            private String etMethod;
            /**
             * etSmoke, etSmokeNd and etSmokeRd are kept apart as text. No value in this class is
             * derived from the others; etAverage at the end is stored like any other field, not
             * computed from these.
             */
            private String etSmoke;
            private String etSmokeNd;
            private String etSmokeRd;
            private String etTemperature;
            private String etHumidity;
            private String etElevation;
            private String etVisualPlume;
            private String etSignatory;
            private String etNote;
            private String etType;
            private String createDate;
            private String etHighRankWork;
            private String etHighRank;
            /**
             * Typed Object, unlike the String fields around it. A caller that branches on it must
             * check the runtime type first, since a String and a Boolean with the same meaning are
             * not equal.
             */
            private Object etResult;
            private String etCategory;
            private String etAtmospheric;
            /**
             * etLimit and etAverage are both Strings, so compareTo orders them by character, not
             * by magnitude: "9".compareTo("10") is positive because '9' sorts after '1'. Parse
             * both to numbers before any numeric comparison.
             */
            private String etLimit;
            private String etAverage;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProcessNo() {
                return processNo;
            }

            public void setProcessNo(String processNo) {
                this.processNo = processNo;
            }

            public String getEtFrom() {
                return etFrom;
            }

            public void setEtFrom(String etFrom) {
                this.etFrom = etFrom;
            }

            public String getEtTo() {
                return etTo;
            }

            public void setEtTo(String etTo) {
                this.etTo = etTo;
            }

            public String getEtLocation() {
                return etLocation;
            }

            public void setEtLocation(String etLocation) {
                this.etLocation = etLocation;
            }

            public String getEtMethod() {
                return etMethod;
            }

            public void setEtMethod(String etMethod) {
                this.etMethod = etMethod;
            }

            public String getEtSmoke() {
                return etSmoke;
            }

            public void setEtSmoke(String etSmoke) {
                this.etSmoke = etSmoke;
            }

            public String getEtSmokeNd() {
                return etSmokeNd;
            }

            public void setEtSmokeNd(String etSmokeNd) {
                this.etSmokeNd = etSmokeNd;
            }

            public String getEtSmokeRd() {
                return etSmokeRd;
            }

            public void setEtSmokeRd(String etSmokeRd) {
                this.etSmokeRd = etSmokeRd;
            }

            public String getEtTemperature() {
                return etTemperature;
            }

            public void setEtTemperature(String etTemperature) {
                this.etTemperature = etTemperature;
            }

            public String getEtHumidity() {
                return etHumidity;
            }

            public void setEtHumidity(String etHumidity) {
                this.etHumidity = etHumidity;
            }

            public String getEtElevation() {
                return etElevation;
            }

            public void setEtElevation(String etElevation) {
                this.etElevation = etElevation;
            }

            public String getEtVisualPlume() {
                return etVisualPlume;
            }

            public void setEtVisualPlume(String etVisualPlume) {
                this.etVisualPlume = etVisualPlume;
            }

            public String getEtSignatory() {
                return etSignatory;
            }

            public void setEtSignatory(String etSignatory) {
                this.etSignatory = etSignatory;
            }

            public String getEtNote() {
                return etNote;
            }

            public void setEtNote(String etNote) {
                this.etNote = etNote;
            }

            public String getEtType() {
                return etType;
            }

            public void setEtType(String etType) {
                this.etType = etType;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getEtHighRankWork() {
                return etHighRankWork;
            }

            public void setEtHighRankWork(String etHighRankWork) {
                this.etHighRankWork = etHighRankWork;
            }

            public String getEtHighRank() {
                return etHighRank;
            }

            public void setEtHighRank(String etHighRank) {
                this.etHighRank = etHighRank;
            }

            public Object getEtResult() {
                return etResult;
            }

            public void setEtResult(Object etResult) {
                this.etResult = etResult;
            }

            public String getEtCategory() {
                return etCategory;
            }

            public void setEtCategory(String etCategory) {
                this.etCategory = etCategory;
            }

            public String getEtAtmospheric() {
                return etAtmospheric;
            }

            public void setEtAtmospheric(String etAtmospheric) {
                this.etAtmospheric = etAtmospheric;
            }

            public String getEtLimit() {
                return etLimit;
            }

            public void setEtLimit(String etLimit) {
                this.etLimit = etLimit;
            }

            public String getEtAverage() {
                return etAverage;
            }

            /**
             * As with every setter here, the value is stored unchanged and can be null or any
             * text. No other field is updated as a side effect.
             */
            public void setEtAverage(String etAverage) {
                this.etAverage = etAverage;
            }
        }
    }
}
