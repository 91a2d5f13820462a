/* Stand-in for the TorlaLix camera runtime and its cameras, which can't be had here: a JNI library
   for MvCameraControl with three simulated cameras (see README). It sends nothing on any network. */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <math.h>
#include <unistd.h>
#include <sys/stat.h>
#include <arpa/inet.h>

typedef unsigned char u8;
enum{BUF=-7,DEN,NOD,PAR,ORD,SUP,HND,OK};
enum{WD,HT,PS,PF,EX,GN,FR,TM,TS,DR,RX,UI,MN,FV,PK,AK,GK,GM,NN};
#define D "TorlaLix/MvCameraControlDefines$"
#define STR "Ljava/lang/String;"
#define PT "L"D"MvGvspPixelType;"
#define F(t,n,...) JNIEXPORT t JNICALL Java_TorlaLix_MvCameraControl_MV_1##n(JNIEnv*jenv,jclass jc,##__VA_ARGS__)
#define FH(n,...) F(jint,n,jobject o,##__VA_ARGS__)
#define FL(t,n,s,...) JNIEXPORT t JNICALL Java_TorlaLix_MvCameraControl_MV_1##n##__LTorlaLix_MvCameraControlDefines_00024##s(JNIEnv*jenv,jclass jc,__VA_ARGS__)
#define J(f,...) ({JNIEnv*je=env();(*je)->f(je __VA_OPT__(,)__VA_ARGS__);})
#define GI(o,n) J(GetIntField,o,fd(o,n,"I"))
#define SI(o,n,v) J(SetIntField,o,fd(o,n,"I"),v)
#define SJ(o,n,v) J(SetLongField,o,fd(o,n,"J"),v)
#define SF(o,n,v) J(SetFloatField,o,fd(o,n,"F"),v)
#define GO(o,n,s) J(GetObjectField,o,fd(o,n,s))
#define SO(o,n,s,v) J(SetObjectField,o,fd(o,n,s),v)
#define SS(o,n,v) SO(o,n,STR,J(NewStringUTF,v))
#define CS(s,b) cs(s,b,sizeof b)
#define EO(n,i) eo(J(FindClass,D n),D n,i)
#define NO(n) no(J(FindClass,D n))
#define CM(h) (cams+(h)->cam)
#define BP(p) ((EE[p].v>>16&255)/8)
#define OPEN int r;H*h=op(o,&r);if(!h)return r;
#define HANDLE H*h=hd(o);if(!h)return HND;
#define LOCK pthread_mutex_lock(&M)
#define UNLOCK pthread_mutex_unlock(&M)

const struct{const char*n;char t,a,g;double lo,hi,inc,df;}N[NN]={
 {"Width",'I','W',0,8,640,8,320},{"Height",'I','W',0,8,480,2,240},
 {"PayloadSize",'I','R',0,0,921600,1},{"PixelFormat",'E','W',0,0,0,0,0x01080001},
 {"ExposureTime",'F','W',0,10,1e6,0,5000},{"Gain",'F','W',0,0,20},{"AcquisitionFrameRate",'F','W',0,1,100,0,25},
 {"TriggerMode",'E','W'},{"TriggerSoftware",'C','O'},{"DeviceReset",'C','O'},{"ReverseX",'B','W',0,0,1},
 {"DeviceUserID",'S','W',0,0,16},{"DeviceModelName",'S','R',0,0,31},{"DeviceFirmwareVersion",'S','R',0,0,31},
 {"GevSCPSPacketSize",'I','W',1,576,9000,1,1500},{"ActionDeviceKey",'I','W',1,0,4294967295.,1},
 {"ActionGroupKey",'I','W',1,0,4294967295.,1},{"ActionGroupMask",'I','W',1,0,4294967295.,1}};
const struct{int n;const char*s;int v;}EE[]={
 {PF,"Mono8",0x01080001},{PF,"BayerRG8",0x01080009},{PF,"RGB8",0x02180014},{PF,"BGR8",0x02180015},
 {TM,"Off",0},{TM,"On",1}};
const char TY[]="IFEBSC",*TN[]={"Integer","Float","Enumeration","Boolean","String","Command"},
    *EV[]={"ExposureStart","ExposureEnd"};
const int PD[13]={3,1,0,1,20,10,300,500,3,1000,1048576,2,64};

typedef struct{int w,h,fn,p,len;u8 d[];}Fr;
typedef struct{char n[32];long len;u8*d;}Fl;
typedef struct{
 const char*ser,*ven,*mod;int tl,ty,ip,mask,gw,mtu,ipc;
 double v[NN];char uid[17],fw[32];
 Fl f[4];
 u8 mem[4096];
}Cam;
typedef struct{
 jlong id;int cam,mode,log,disc,grab,cached,held,pend,fn,ev,up,bq,bf,qn,rxn,thr,p[13];
 long long rx,fp;double cv[NN];char uid[17];Fr*q[64];jobject cb[5];u8 gt[2][256],gon[2];pthread_t th;
}H;

Cam cams[3]={
 {"GA100001","Acme Vision","GA-100",1,1,0xC000020A,-256,0xC0000201,9000},
 {"GL200001","Acme Vision","GL-200",1,2,0xC6336414,-256,0xC6336401,1500},
 {"UA300001","Bolt Imaging","UA-300",2,1}};
H hs[32];
int init,boot,dm,et=100;
jlong seq;
char lp[512];
JavaVM*vm;
pthread_mutex_t M=PTHREAD_MUTEX_INITIALIZER;
pthread_cond_t C=PTHREAD_COND_INITIALIZER;

JNIEnv*env(){void*v;(*vm)->GetEnv(vm,&v,JNI_VERSION_1_6);return v;}
jfieldID fd(jobject o,const char*n,const char*s){return J(GetFieldID,J(GetObjectClass,o),n,s);}
char*cs(jstring s,char*b,int n){
 if(!s)return 0;
 const char*c=J(GetStringUTFChars,s,0);
 snprintf(b,n,"%s",c);
 J(ReleaseStringUTFChars,s,c);
 return b;
}
jobject no(jclass c){return J(NewObject,c,J(GetMethodID,c,"<init>","()V"));}
void add(jobject l,jobject x){J(CallBooleanMethod,l,J(GetMethodID,J(GetObjectClass,l),"add","(Ljava/lang/Object;)Z"),x);}
int ord(jobject o){return o?J(CallIntMethod,o,J(GetMethodID,J(GetObjectClass,o),"ordinal","()I")):-1;}
jobject eo(jclass c,const char*n,int i){
 char s[99];
 snprintf(s,99,"()[L%s;",n);
 return J(GetObjectArrayElement,J(CallStaticObjectMethod,c,J(GetStaticMethodID,c,"values",s)),i);
}
void*thr(int c){
 jclass x=J(FindClass,"TorlaLix/CameraControlException");
 J(Throw,J(NewObject,x,J(GetMethodID,x,"<init>","(I)V"),c));
 return 0;
}
void call(jobject o,const char*n,const char*s,...){
 va_list a;
 va_start(a,s);
 J(CallIntMethodV,o,J(GetMethodID,J(GetObjectClass,o),n,s),a);
 va_end(a);
 J(ExceptionClear);
}
struct timespec at(long ms){
 struct timespec t;
 clock_gettime(CLOCK_REALTIME,&t);
 long long n=t.tv_nsec+ms*1000000LL;
 t.tv_sec+=n/1000000000;
 t.tv_nsec=n%1000000000;
 return t;
}
u8*rf(const char*p,long*n){
 FILE*f=p?fopen(p,"rb"):0;
 u8*d=0;
 if(f){fseek(f,0,SEEK_END);*n=ftell(f);rewind(f);d=malloc(*n+1);*n=fread(d,1,*n,f);fclose(f);}
 return d;
}
int wf(const char*p,const void*d,long n){
 FILE*f=p?fopen(p,"wb"):0;
 if(!f)return PAR;
 fwrite(d,1,n,f);
 fclose(f);
 return OK;
}

H*hd(jobject o){
 jlong id=o?J(GetLongField,o,fd(o,"handle","J")):0;
 for(H*h=hs;id&&h<hs+32;h++)if(h->id==id)return h;
 return 0;
}
H*op(jobject o,int*r){
 H*h=hd(o);
 *r=!h?HND:!h->mode||h->disc?ORD:OK;
 return*r?0:h;
}
int cam(jobject i){
 char s[32];
 if(i&&CS(GO(i,"serialNumber",STR),s))for(int c=0;c<3;c++)if(!strcmp(s,cams[c].ser))return c;
 return-1;
}
int reach(Cam*c){return c->tl!=1||!((c->ip^0xC0000201u)&0xFFFFFF00);}
int can(int c,int m){
 int x=0,k=0;
 for(H*h=hs;h<hs+32;h++)if(h->cam==c)x|=h->mode==1,k|=h->mode==2;
 return m==3?!x:m==1||m==2?!x&&!k:0;
}
void lg(H*h,const char*f,int r){
 char p[600];
 FILE*o;
 snprintf(p,600,"%s/TorlaLix.log",lp);
 if(h->log&&*lp&&(o=fopen(p,"a"))){fprintf(o,"%s %s %d\n",CM(h)->ser,f,r);fclose(o);}
}
jobject fdi(jobject o,Cam*c){
 SI(o,"transportLayerType",c->tl);SI(o,"deviceType",c->ty);
 SS(o,"manufacturerName",c->ven);SS(o,"modelName",c->mod);SS(o,"serialNumber",c->ser);SS(o,"userDefinedName",c->uid);
 if(c->tl==1){
  SI(o,"currentIp",c->ip);SI(o,"netMask",c->mask);SI(o,"defaultGateway",c->gw);
  SO(o,"ipConfig","L"D"MVCC_IP_CONFIG;",EO("MVCC_IP_CONFIG",c->ipc));
 }
 return o;
}
Fr*pop(H*h){Fr*f=h->q[0];memmove(h->q,h->q+1,--h->qn*sizeof*h->q);return f;}
void clr(H*h){while(h->qn)free(pop(h));}
int ee(int i,double v,const char*s){
 for(int j=0;j<6;j++)if(EE[j].n==i&&(s?!strcmp(s,EE[j].s):EE[j].v==v))return j;
 return-1;
}
Fr*mk(H*h){
 Cam*c=CM(h);
 int w=c->v[WD],y=c->v[HT],p=ee(PF,c->v[PF],0),b=BP(p),n=w*y*b;
 Fr*f=malloc(sizeof(Fr)+n);
 f->w=w;f->h=y;f->fn=h->fn++;f->p=p;f->len=n;
 for(int i=0;i<n;i++)f->d[i]=i/b%w+2*(i/b/w)+16*f->fn+64*(i%b);
 return f;
}
jobject fi(jobject o,Fr*f,int n){
 SI(o,"width",f->w);SI(o,"height",f->h);SI(o,"frameNum",f->fn);SI(o,"frameLen",n);
 SO(o,"pixelType",PT,EO("MvGvspPixelType",f->p));
 return o;
}
jbyteArray ba(const u8*d,int n){jbyteArray a=J(NewByteArray,n);J(SetByteArrayRegion,a,0,n,(const jbyte*)d);return a;}
void dl(H*h,Fr*f){
 int fn=f->fn,cap=!h->p[2]?h->p[0]-h->held:h->p[2]==2?h->p[1]:1;
 J(PushLocalFrame,16);
 h->rxn++;h->rx+=f->len;
 if(h->cb[0]){
  jobject c=J(NewLocalRef,h->cb[0]),b=ba(f->d,f->len),i=fi(NO("MV_FRAME_OUT_INFO"),f,f->len);
  free(f);
  UNLOCK;call(c,"OnImageCallBack","([BL"D"MV_FRAME_OUT_INFO;)I",b,i);LOCK;
 }else if(!h->p[2]&&h->qn>=cap){free(f);h->thr++;}
 else{
  while(h->qn&&h->qn>=cap){free(pop(h));h->thr++;}
  h->q[h->qn++]=f;
 }
 for(int k=0;k<2;k++)if(h->ev>>k&1){
  jobject x=NO("MV_EVENT_OUT_INFO"),a=J(NewLocalRef,h->cb[3+k]),b=J(NewLocalRef,h->cb[2]);
  SS(x,"eventName",EV[k]);SJ(x,"blockId",fn);
  UNLOCK;
  if(a)call(a,"OnEventCallBack","(L"D"MV_EVENT_OUT_INFO;)I",x);
  if(b)call(b,"OnAllEventCallBack","(L"D"MV_EVENT_OUT_INFO;)I",x);
  LOCK;
 }
 J(PopLocalFrame,0);
}
void*run(void*a){
 H*h=a;
 void*v;
 (*vm)->AttachCurrentThreadAsDaemon(vm,&v,0);
 LOCK;
 struct timespec nx=at(0);
 while(h->grab){
  Cam*c=CM(h);
  if(c->v[TM]){if(!h->pend){pthread_cond_wait(&C,&M);continue;}h->pend--;}
  else{if(!pthread_cond_timedwait(&C,&M,&nx))continue;nx=at(1000/c->v[FR]);}
  pthread_cond_broadcast(&C);
  dl(h,mk(h));
 }
 UNLOCK;
 (*vm)->DetachCurrentThread(vm);
 return 0;
}
int trig(int c){
 int n=0;
 H*h;
 for(h=hs;h<hs+32;h++)if(h->cam==c&&h->grab&&cams[c].v[TM])h->pend++,n++;
 pthread_cond_broadcast(&C);
 for(h=hs;h<hs+32;h++)while(h->cam==c&&h->grab&&h->pend)pthread_cond_wait(&C,&M);
 return n;
}
int stop(H*h){
 LOCK;
 int g=h->grab;
 h->grab=0;
 pthread_cond_broadcast(&C);
 UNLOCK;
 if(g)pthread_join(h->th,0);
 return g?OK:ORD;
}
void rst(int c){
 for(H*h=hs;h<hs+32;h++)if(h->cam==c&&h->mode&&!h->disc){
  stop(h);
  h->disc=1;
  if(h->cb[1])call(h->cb[1],"OnExceptionCallBack","(I)I",1);
 }
}
int cl(H*h){
 int r=h->mode?OK:ORD;
 if(!r){stop(h);h->mode=h->disc=0;}
 lg(h,"MV_CC_CloseDevice",r);
 return r;
}
void dh(H*h){
 if(h->mode)cl(h);
 clr(h);
 for(int i=0;i<5;i++)if(h->cb[i])J(DeleteGlobalRef,h->cb[i]);
 memset(h,0,sizeof*h);
}
int nx(const char*s){
 for(int i=0;s&&i<NN;i++)if(!strcmp(s,N[i].n))return i;
 return-1;
}
int acc(H*h,int i){
 if(N[i].g&&CM(h)->tl!=1)return 0;
 if(h->mode==3||N[i].a=='R'||(h->grab&&i<=PF))return 3;
 return N[i].a=='O'?2:4;
}
double rd(H*h,int i){
 if(!h->cached){memcpy(h->cv,CM(h)->v,sizeof h->cv);strcpy(h->uid,CM(h)->uid);h->cached=1;}
 return i==PS?h->cv[WD]*h->cv[HT]*BP(ee(PF,h->cv[PF],0)):h->cv[i];
}
const char*rs(H*h,int i){rd(h,0);return i==UI?h->uid:i==MN?CM(h)->mod:CM(h)->fw;}
H*pn(jobject o,jstring s,int t,jobject v,int*i,int*r){
 char b[64];
 H*h=op(o,r);
 if(!h)return 0;
 *i=nx(CS(s,b));
 *r=!v||*i<0||N[*i].t!=t?PAR:!acc(h,*i)?SUP:OK;
 return*r?0:h;
}
int set(H*h,int i,double v,const char*s){
 int t=N[i].t;
 Cam*c=CM(h);
 if(acc(h,i)==3)return DEN;
 if(t=='S'){
  if(strlen(s)>N[i].hi)return PAR;
  strcpy(c->uid,s);strcpy(h->uid,s);
  return OK;
 }
 if(s){int j=ee(i,0,s);v=j<0?-1:EE[j].v;}
 if(t=='E'?ee(i,v,0)<0:v<N[i].lo||v>N[i].hi||(N[i].inc&&fmod(v-N[i].lo,N[i].inc)))return PAR;
 if(i==DR)rst(h->cam);
 else if(i==TS){LOCK;trig(h->cam);UNLOCK;}
 else c->v[i]=h->cv[i]=v;
 return OK;
}
#define NODE(t,v) int i,r;H*h=pn(o,s,t,v,&i,&r);if(!h)return r;
FH(CC_1GetIntValue,jstring s,jobject v){
 NODE('I',v)
 SJ(v,"curValue",rd(h,i));SJ(v,"max",N[i].hi);SJ(v,"min",N[i].lo);SJ(v,"inc",N[i].inc);
 return OK;
}
FH(CC_1SetIntValue,jstring s,jlong v){NODE('I',o)return set(h,i,v,0);}
FH(CC_1GetFloatValue,jstring s,jobject v){
 NODE('F',v)
 SF(v,"curValue",rd(h,i));SF(v,"max",N[i].hi);SF(v,"min",N[i].lo);
 return OK;
}
FH(CC_1SetFloatValue,jstring s,jfloat v){NODE('F',o)return set(h,i,v,0);}
FH(CC_1GetEnumValue,jstring s,jobject v){
 NODE('E',v)
 int a[6],n=0;
 for(int j=0;j<6;j++)if(EE[j].n==i)a[n++]=EE[j].v;
 jintArray x=J(NewIntArray,n);
 J(SetIntArrayRegion,x,0,n,a);
 SI(v,"curValue",rd(h,i));SI(v,"supportedNum",n);SO(v,"supportValue","[I",x);
 return OK;
}
FH(CC_1SetEnumValue,jstring s,jint v){NODE('E',o)return set(h,i,v,0);}
FH(CC_1SetEnumValueByString,jstring s,jstring v){char b[64];NODE('E',v)return set(h,i,0,CS(v,b));}
FH(CC_1GetEnumEntrySymbolic,jstring s,jobject v){
 NODE('E',v)
 int j=ee(i,GI(v,"value"),0);
 if(j<0)return PAR;
 SS(v,"symbolic",EE[j].s);
 return OK;
}
FH(CC_1GetBoolValueEx,jstring s,jobject v){NODE('B',v)J(SetBooleanField,v,fd(v,"value","Z"),rd(h,i)!=0);return OK;}
FH(CC_1SetBoolValue,jstring s,jboolean v){NODE('B',o)return set(h,i,v,0);}
FH(CC_1GetStringValue,jstring s,jobject v){NODE('S',v)SS(v,"curValue",rs(h,i));SJ(v,"maxLength",N[i].hi);return OK;}
FH(CC_1SetStringValue,jstring s,jstring v){char b[64];NODE('S',v)return set(h,i,0,CS(v,b));}
FH(CC_1SetCommandValue,jstring s){NODE('C',o)return set(h,i,0,0);}
jobject xi(jobject o,jstring s,int m){
 char b[64];
 int r,i;
 H*h=op(o,&r);
 if(!h)return thr(r);
 if((i=nx(CS(s,b)))<0)return thr(PAR);
 return m?EO("MV_XML_AccessMode",acc(h,i)):EO("MV_XML_InterfaceType",strchr(TY,N[i].t)-TY);
}
F(jobject,XML_1GetNodeInterfaceType,jobject o,jstring s){return xi(o,s,0);}
F(jobject,XML_1GetNodeAccessMode,jobject o,jstring s){return xi(o,s,1);}
F(jstring,XML_1GetGenICamXMLEx,jobject o){
 char b[2048];
 int r,n;
 H*h=op(o,&r);
 if(!h)return thr(r);
 n=sprintf(b,"<RegisterDescription ModelName=\"%s\">",CM(h)->mod);
 for(int i=0;i<NN;i++)if(acc(h,i))n+=sprintf(b+n,"<%s Name=\"%s\"/>",TN[strchr(TY,N[i].t)-TY],N[i].n);
 strcat(b,"</RegisterDescription>");
 return J(NewStringUTF,b);
}
FH(CC_1InvalidateNodes){OPEN h->cached=0;return OK;}
FH(CC_1FeatureSave,jstring p){
 OPEN
 char b[512];
 FILE*f;
 if(!CS(p,b)||!(f=fopen(b,"w")))return PAR;
 for(int i=0;i<NN;i++)if(acc(h,i)==4){
  snprintf(b,32,"%.9g",rd(h,i));
  fprintf(f,"%s=%s\n",N[i].n,N[i].t=='S'?rs(h,i):N[i].t=='E'?EE[ee(i,rd(h,i),0)].s:b);
 }
 fclose(f);
 return OK;
}
FH(CC_1FeatureLoad,jstring p){
 OPEN
 char b[512],*q;
 int i,x;
 FILE*f;
 if(!CS(p,b)||!(f=fopen(b,"r")))return PAR;
 while(fgets(b,512,f))if((q=strchr(b,'='))){
  *q++ =0;
  q[strcspn(q,"\r\n")]=0;
  i=nx(b);
  if((x=i<0?PAR:set(h,i,atof(q),strchr("ES",N[i].t)?q:0)))r=x;
 }
 fclose(f);
 return r;
}
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM*v,void*r){vm=v;return JNI_VERSION_1_6;}
F(jstring,CC_1GetSDKVersion){return J(NewStringUTF,"TorlaLix stand-in 1.0.0");}
F(jint,CC_1Initialize){
 for(int c=0;c<3&&!boot;c++){
  for(int i=0;i<NN;i++)cams[c].v[i]=N[i].df;
  strcpy(cams[c].fw,"1.0.0");
 }
 boot=init=1;
 return OK;
}
F(jint,CC_1Finalize){
 for(H*h=hs;h<hs+32;h++)if(h->id)dh(h);
 init=0;
 return OK;
}
F(jint,CC_1SetSDKLogPath,jstring s){
 char b[512];
 struct stat t;
 if(!CS(s,b)||stat(b,&t)||!S_ISDIR(t.st_mode))return PAR;
 strcpy(lp,b);
 return OK;
}
F(jint,CC_1EnumerateTls){return 3;}
F(jint,GIGE_1SetEnumDevTimeout,jint t){return t<0?PAR:(et=t,OK);}
F(jint,GIGE_1SetDiscoveryMode,jint m){return m<0||m>1?PAR:(dm=m,OK);}
jobject en(int m,jstring v,int t,int need){
 char b[64];
 if(!init)return thr(ORD);
 if(need&&!v)return thr(PAR);
 if(m&1)usleep(et*1000);
 jobject l=no(J(FindClass,"java/util/ArrayList"));
 CS(v,b);
 for(Cam*c=cams;c<cams+3;c++)
  if(c->tl&m&&c->ty&t&&(!v||!strcmp(b,c->ven))&&!(dm&&!reach(c)))add(l,fdi(NO("MV_CC_DEVICE_INFO"),c));
 return l;
}
F(jobject,CC_1EnumDevices,jint m){return en(m,0,3,0);}
F(jobject,CC_1EnumDevicesEx,jint m,jstring v){return en(m,v,3,1);}
F(jobject,CC_1EnumDevicesEx2,jint m,jstring v,jint t){return en(m,v,t,1);}
F(jboolean,CC_1IsDeviceAccessible,jobject i,jint m){int c=cam(i);return init&&c>=0&&reach(cams+c)&&can(c,m);}
jobject ch(jobject i,int l){
 int c=cam(i);
 H*h=hs;
 if(!init)return thr(ORD);
 if(c<0)return thr(PAR);
 while(h<hs+32&&h->id)h++;
 if(h==hs+32)return thr(HND);
 h->id=++seq;h->cam=c;h->log=l;
 memcpy(h->p,PD,sizeof PD);
 jobject o=NO("Handle");
 SJ(o,"handle",h->id);
 return o;
}
FL(jobject,CC_1CreateHandle,MV_1CC_1DEVICE_1INFO_2,jobject i){return ch(i,1);}
FL(jobject,CC_1CreateHandle,MV_1CC_1DEVICE_1INFO_2Z,jobject i,jboolean l){return ch(i,l);}
FH(CC_1DestroyHandle){HANDLE dh(h);return OK;}
int od(jobject o,int m){
 HANDLE
 int r=h->mode?ORD:m<1||m>3?PAR:!reach(CM(h))||!can(h->cam,m)?DEN:OK;
 if(!r){h->mode=m;h->cached=h->rxn=h->thr=0;h->rx=0;}
 lg(h,"MV_CC_OpenDevice",r);
 return r;
}
FL(jint,CC_1OpenDevice,Handle_2,jobject o){return od(o,1);}
FL(jint,CC_1OpenDevice,Handle_2IS,jobject o,jint m,jshort s){return od(o,m);}
FH(CC_1CloseDevice){H*h=hd(o);return h?cl(h):HND;}
F(jboolean,CC_1IsDeviceConnected,jobject o){H*h=hd(o);return h&&h->mode&&!h->disc;}
FH(CC_1GetDeviceInfo,jobject i){HANDLE if(!i)return PAR;fdi(i,CM(h));return OK;}
FH(CC_1StartGrabbing){
 OPEN
 LOCK;
 if(h->grab)r=ORD;
 else{clr(h);h->held=h->fn=h->pend=0;h->grab=1;pthread_create(&h->th,0,run,h);}
 UNLOCK;
 lg(h,"MV_CC_StartGrabbing",r);
 return r;
}
FH(CC_1StopGrabbing){OPEN lg(h,"MV_CC_StopGrabbing",r=stop(h));return r;}
int reg(jobject o,int k,jobject c){
 HANDLE
 if(k<0)return PAR;
 LOCK;
 if(h->cb[k])J(DeleteGlobalRef,h->cb[k]);
 h->cb[k]=c?J(NewGlobalRef,c):0;
 UNLOCK;
 return OK;
}
int evi(jstring s){
 char b[32];
 for(int k=0;CS(s,b)&&k<2;k++)if(!strcmp(b,EV[k]))return k;
 return-1;
}
FH(CC_1RegisterImageCallBack,jobject c){return reg(o,0,c);}
FH(CC_1RegisterExceptionCallBack,jobject c){return reg(o,1,c);}
FH(CC_1RegisterAllEventCallBack,jobject c){return reg(o,2,c);}
FH(CC_1RegisterEventCallBack,jstring s,jobject c){int k=evi(s);return reg(o,k<0?k:3+k,c);}
int evn(jobject o,jstring s,int on){
 OPEN
 int k=evi(s);
 if(k<0)return PAR;
 h->ev=on?h->ev|1<<k:h->ev&~(1<<k);
 return OK;
}
FH(CC_1EventNotificationOn,jstring s){return evn(o,s,1);}
FH(CC_1EventNotificationOff,jstring s){return evn(o,s,0);}
void le(u8*p,int v){for(int i=0;i<4;i++)p[i]=v>>8*i;}
void rgb(H*h,int p,const u8*s,int w,int y,u8*d){
 const u8*t=p<2&&h->gon[p]?h->gt[p]:0;
#define G(v) (t?t[v]:(v))
 for(int j=0;j<y;j++)for(int i=0;i<w;i++){
  u8*o=d+3*(j*w+i);
  const u8*q=s+(j*w+i)*BP(p);
  if(p>1)for(int c=0;c<3;c++)o[c]=q[p==3?2-c:c];
  else if(!p)o[0]=o[1]=o[2]=G(*q);
  else{
   int x0=i&~1,y0=j&~1,x1=x0+1<w?x0+1:x0,y1=y0+1<y?y0+1:y0;
   int g1=G(s[y0*w+x1]),g2=G(s[y1*w+x0]);
   o[0]=G(s[y0*w+x0]);o[1]=h->bq?(g1+g2)/2:j&1?g2:g1;o[2]=G(s[y1*w+x1]);
  }
 }
 if(p==1&&h->bf)for(int j=0;j<y;j++){
  u8*r=d+3*j*w,c[3*w];
  memcpy(c,r,3*w);
  for(int i=0;i<3*w;i++)r[i]=(c[i<3?i:i-3]+2*c[i]+c[i+3<3*w?i+3:i]+2)/4;
 }
}
u8*bmp(H*h,int t,const u8*s,int w,int y,int*n){
 int r=(w*3+3)&~3;
 u8*d=malloc(3*w*y),*o=calloc(*n=54+r*y,1);
 rgb(h,t,s,w,y,d);
 o[0]='B';o[1]='M';le(o+2,*n);o[10]=54;o[14]=40;le(o+18,w);le(o+22,y);o[26]=1;o[28]=24;le(o+34,r*y);
 for(int j=0;j<y;j++)for(int i=0;i<3*w;i++)o[54+(y-1-j)*r+i]=d[3*j*w+i+2-2*(i%3)];
 free(d);
 return o;
}
int poll(jobject o,jbyteArray d,jobject fo,jlong ms,int k){
 OPEN
 int n;
 if(!fo||(!d&&k<2))return PAR;
 LOCK;
 if(!h->grab||h->cb[0])r=ORD;
 else{
  struct timespec t=at(ms);
  if(h->p[2]==3)clr(h);
  while(!h->qn&&h->grab&&!pthread_cond_timedwait(&C,&M,&t));
  if(!h->qn)r=NOD;
  else{
   Fr*f=h->q[0];
   u8*b=k==1?bmp(h,f->p,f->d,f->w,f->h,&n):f->d;
   if(k<1)n=f->len;
   if(k<2&&J(GetArrayLength,d)<n)r=BUF;
   else{
    pop(h);
    if(k<2){J(SetByteArrayRegion,d,0,n,(jbyte*)b);fi(fo,f,n);}
    else{SO(fo,"buffer","[B",ba(b,f->len));SO(fo,"frameInfo","L"D"MV_FRAME_OUT_INFO;",fi(NO("MV_FRAME_OUT_INFO"),f,f->len));h->held++;}
    free(f);
   }
   if(k==1)free(b);
  }
 }
 UNLOCK;
 return r;
}
FH(CC_1GetOneFrameTimeout,jbyteArray d,jobject i,jint ms){return poll(o,d,i,ms,0);}
FH(CC_1GetBitmapTimeout,jbyteArray d,jobject i,jint ms){return poll(o,d,i,ms,1);}
FH(CC_1GetImageBuffer,jobject f,jlong ms){return poll(o,0,f,ms,2);}
FH(CC_1FreeImageBuffer,jobject f){
 OPEN
 LOCK;
 r=h->held?(h->held--,OK):ORD;
 UNLOCK;
 return r;
}
FH(CC_1ClearImageBuffer){OPEN LOCK;clr(h);UNLOCK;return OK;}
FH(CC_1GetValidImageNumEx,jobject m){OPEN if(!m)return PAR;SI(m,"value",h->qn);return OK;}
H*tr(jobject o,int*r,int t){H*h=op(o,r);if(h&&t&&CM(h)->tl!=t)*r=SUP;return*r?0:h;}
#define TR(t) int r;H*h=tr(o,&r,t);if(!h)return r;
int ps(jobject o,int k,int v){
 TR(k>2?k<9?1:2:0)
 if(v<(k<2)||v>(k>2?1<<30:k<2?64:3))return PAR;
 h->p[k]=v;
 return OK;
}
int pg(jobject o,int k,jobject m){
 TR(k<9?1:2)
 if(!m)return PAR;
 SI(m,"value",h->p[k]);
 return OK;
}
#define PS(n,k) FH(n,jint v){return ps(o,k,v);}
PS(CC_1SetImageNodeNum,0)
PS(CC_1SetOutputQueueSize,1)
PS(GIGE_1SetResendMaxRetryTimes,4)
PS(GIGE_1SetResendTimeInterval,5)
PS(GIGE_1SetGvspTimeout,6)
PS(GIGE_1SetGvcpTimeout,7)
PS(GIGE_1SetRetryGvcpTimes,8)
PS(USB_1SetSyncTimeOut,9)
PS(USB_1SetTransferSize,10)
PS(USB_1SetTransferWays,11)
PS(USB_1SetEventNodeNum,12)
FH(CC_1SetGrabStrategy,jobject v){return ps(o,2,ord(v));}
FL(jint,GIGE_1SetResend,Handle_2I,jobject o,jint v){return ps(o,3,v);}
FL(jint,GIGE_1SetResend,Handle_2III,jobject o,jint v,jint p,jint t){return ps(o,3,v);}
#define PG(n,k) FH(n,jobject m){return pg(o,k,m);}
PG(GIGE_1GetResendMaxRetryTimesEx,4)
PG(GIGE_1GetResendTimeIntervalEx,5)
PG(GIGE_1GetGvspTimeoutEx,6)
PG(GIGE_1GetGvcpTimeoutEx,7)
PG(GIGE_1GetRetryGvcpTimesEx,8)
PG(USB_1GetSyncTimeOutEx,9)
PG(USB_1GetTransferSizeEx,10)
PG(USB_1GetTransferWaysEx,11)
#define GIGE TR(1)
FH(CC_1GetOptimalPacketSize){GIGE return CM(h)->mtu-28;}
FH(GIGE_1GetNetTransInfo,jobject i){
 GIGE
 if(!i)return PAR;
 SJ(i,"receivedDataSize",h->rx);SI(i,"netRecvFrameCount",h->rxn);SI(i,"throwFrameCount",h->thr);
 return OK;
}
FH(GIGE_1SetIpConfig,jobject t){
 GIGE
 if((r=ord(t))<0)return PAR;
 CM(h)->ipc=r;
 return OK;
}
int fip(jobject o,unsigned*v){
 HANDLE
 Cam*c=CM(h);
 if(c->tl!=1)return SUP;
 c->ip=v[0];c->mask=v[1];c->gw=v[2];
 return OK;
}
FH(GIGE_1ForceIp,jstring a,jstring b,jstring g){
 jstring s[3]={a,b,g};
 unsigned v[3];
 char t[64];
 for(int i=0;i<3;i++){
  if(!CS(s[i],t)||inet_pton(AF_INET,t,v+i)!=1)return PAR;
  v[i]=ntohl(v[i]);
 }
 return fip(o,v);
}
FH(GIGE_1ForceIpEx,jint a,jint b,jint g){unsigned v[3]={a,b,g};return fip(o,v);}
F(jint,GIGE_1IssueActionCommand,jobject a,jobject l){
 if(!a||!l)return PAR;
 unsigned dk=GI(a,"deviceKey"),gk=GI(a,"groupKey"),gm=GI(a,"groupMask");
 jobject z=no(J(FindClass,"java/util/ArrayList"));
 SO(l,"results","Ljava/util/ArrayList;",z);
 for(int c=0;c<3;c++){
  Cam*m=cams+c;
  int on=0,n;
  for(H*h=hs;h<hs+32;h++)on|=h->cam==c&&h->mode&&!h->disc;
  if(!on||m->tl!=1||!reach(m)||m->v[AK]!=dk||m->v[GK]!=gk||!((unsigned)m->v[GM]&gm))continue;
  LOCK;n=trig(c);UNLOCK;
  jobject x=NO("MV_ACTION_CMD_RESULT");
  char s[16];
  unsigned ip=htonl(m->ip);
  SS(x,"deviceAddress",inet_ntop(AF_INET,&ip,s,16));SI(x,"status",n?OK:ORD);
  add(z,x);
 }
 return OK;
}
u8*src(jobject p,const char*pn,const char*dn,int*w,int*y,int*t,int*r){
 jbyteArray a=p?GO(p,dn,"[B"):0;
 *r=PAR;
 if(!a)return 0;
 *w=GI(p,"width");*y=GI(p,"height");*t=ord(GO(p,pn,PT));
 long n=(long)*w**y*(*t<0?0:BP(*t));
 if(*w<1||*y<1||*t<0||J(GetArrayLength,a)<n)return 0;
 u8*d=malloc(n);
 J(GetByteArrayRegion,a,0,n,(jbyte*)d);
 return d;
}
int out(jobject p,const char*bn,const char*ln,u8*d,int n){
 jbyteArray a=GO(p,bn,"[B");
 if(!a||J(GetArrayLength,a)<n)return BUF;
 J(SetByteArrayRegion,a,0,n,(jbyte*)d);
 SI(p,ln,n);
 return OK;
}
FH(CC_1ConvertPixelTypeEx,jobject p){
 int w,y,t,r,n,q;
 HANDLE
 u8*s=src(p,"srcPixelType","srcData",&w,&y,&t,&r),*d;
 if(!s)return r;
 q=ord(GO(p,"dstPixelType",PT));
 if(q<0||q==1){free(s);return q<0?PAR:SUP;}
 rgb(h,t,s,w,y,d=malloc(3*(n=w*y)));
 for(int i=0;i<n;i++){
  if(!q)d[i]=(77*d[3*i]+150*d[3*i+1]+29*d[3*i+2])>>8;
  else if(q==3){u8 x=d[3*i];d[3*i]=d[3*i+2];d[3*i+2]=x;}
 }
 r=out(p,"dstBuffer","dstLen",d,n*BP(q));
 free(s);free(d);
 return r;
}
int gam(jobject o,int k,double g,jbyteArray c){
 HANDLE
 if(k<0)return PAR;
 if(k>1)return SUP;
 if(c){if(J(GetArrayLength,c)<256)return PAR;J(GetByteArrayRegion,c,0,256,(jbyte*)h->gt[k]);}
 else if(g>0)for(int i=0;i<256;i++)h->gt[k][i]=255*pow(i/255.,1/g)+.5;
 else return PAR;
 h->gon[k]=1;
 return OK;
}
FH(CC_1SetGammaValue,jobject t,jfloat g){return gam(o,ord(t),g,0);}
FH(CC_1SetBayerGammaValue,jfloat g){return gam(o,1,g,0);}
FH(CC_1SetBayerGammaParam,jobject p){return p?gam(o,1,J(GetFloatField,p,fd(p,"gammaValue","F")),GO(p,"gammaCurve","[B")):PAR;}
FH(CC_1SetBayerFilterEnable,jboolean v){H*h=hd(o);return h?(h->bf=v,OK):HND;}
FH(CC_1SetBayerCvtQuality,jlong v){H*h=hd(o);return!h?HND:v<0?PAR:(h->bq=v>0,OK);}
int geo(jobject o,jobject p,const char*f,const char*sg,int m){
 int w,y,t,r,b,W,Y;
 HANDLE
 u8*s=src(p,"pixelType","srcData",&w,&y,&t,&r),*d;
 if(!s)return r;
 if((r=ord(GO(p,f,sg)))<0){free(s);return PAR;}
 m+=r;b=BP(t);
 W=m==0||m==2?y:w;Y=m==0||m==2?w:y;
 d=malloc(w*y*b);
 for(int j=0;j<y;j++)for(int i=0;i<w;i++){
  int X=m==0?y-1-j:m==2?j:m==3?i:w-1-i;
  int Z=m==0?i:m==2?w-1-i:m==4?j:y-1-j;
  memcpy(d+(Z*W+X)*b,s+(j*w+i)*b,b);
 }
 if(!(r=out(p,"dstBuf","dstLen",d,w*y*b))){SI(p,"width",W);SI(p,"height",Y);}
 free(s);free(d);
 return r;
}
FH(CC_1RotateImage,jobject p){return geo(o,p,"rotationAngle","L"D"MV_IMG_ROTATION_ANGLE;",0);}
FH(CC_1FlipImage,jobject p){return geo(o,p,"flipType","L"D"MV_IMG_FLIP_TYPE;",3);}
int sv(jobject o,jobject p,int f){
 int w,y,t,r,n;
 char b[512];
 HANDLE
 u8*s=src(p,"pixelType","data",&w,&y,&t,&r),*m;
 if(!s)return r;
 if(ord(GO(p,"imageType","L"D"MV_SAVE_IMAGE_TYPE;"))<0||(f&&!CS(GO(p,"imagePath",STR),b)))r=PAR;
 else{
  m=bmp(h,t,s,w,y,&n);
  r=f?wf(b,m,n):out(p,"imageBuffer","imageLen",m,n);
  free(m);
 }
 free(s);
 return r;
}
FH(CC_1SaveImageEx3,jobject p){return sv(o,p,0);}
FH(CC_1SaveImageToFileEx,jobject p){return sv(o,p,1);}
int fa(jobject o,jobject p,int w,int x){
 OPEN
 char dn[32],un[512],*u;
 long n=0;
 u8*d;
 if(!p||!CS(GO(p,"devFileName",STR),dn)||!*dn)return PAR;
 Fl*f=CM(h)->f,*e=0;
 for(int j=0;j<4;j++)if(!strcmp(f[j].n,dn))e=f+j;
 for(int j=0;j<4&&w&&!e;j++)if(!*f[j].n)e=f+j;
 u=x?0:CS(GO(p,"userFileName",STR),un);
 jbyteArray b=x?GO(p,"userFileBuf","[B"):0;
 if(!e)return PAR;
 if(w){
  if(x){
   if(!b||(n=GI(p,"fileLen"))<0||n>J(GetArrayLength,b))return PAR;
   J(GetByteArrayRegion,b,0,n,(jbyte*)(d=malloc(n+1)));
  }else if(!(d=rf(u,&n)))return PAR;
  strcpy(e->n,dn);free(e->d);e->d=d;e->len=n;
 }else{
  if(!x&&(r=wf(u,e->d,e->len)))return r;
  if(x&&(!b||J(GetArrayLength,b)<e->len))return BUF;
  if(x){J(SetByteArrayRegion,b,0,e->len,(jbyte*)e->d);SI(p,"fileLen",e->len);}
 }
 h->fp=e->len;
 return OK;
}
FH(CC_1FileAccessWrite,jobject p){return fa(o,p,1,0);}
FH(CC_1FileAccessRead,jobject p){return fa(o,p,0,0);}
FH(CC_1FileAccessWriteEx,jobject p){return fa(o,p,1,1);}
FH(CC_1FileAccessReadEx,jobject p){return fa(o,p,0,1);}
FH(CC_1GetFileAccessProgress,jobject p){
 OPEN
 if(!p)return PAR;
 SJ(p,"completed",h->fp);SJ(p,"total",h->fp);
 return OK;
}
int mem(jobject o,jbyteArray b,jlong a,jlong n,int w){
 OPEN
 if(!b||a<0||n<0||a+n>4096)return PAR;
 if(J(GetArrayLength,b)<n)return BUF;
 jbyte*m=(jbyte*)CM(h)->mem+a;
 if(w)J(GetByteArrayRegion,b,0,n,m);
 else J(SetByteArrayRegion,b,0,n,m);
 return OK;
}
FH(CC_1ReadMemory,jbyteArray b,jlong a,jlong n){return mem(o,b,a,n,0);}
FH(CC_1WriteMemory,jbyteArray b,jlong a,jlong n){return mem(o,b,a,n,1);}
FH(CC_1LocalUpgrade,jstring p){
 char b[512];
 long n=0;
 OPEN
 u8*d=rf(CS(p,b),&n);
 if(!d||!n){free(d);return PAR;}
 d[n]=h->up=0;
 snprintf(CM(h)->fw,32,"%.*s",(int)strcspn((char*)d,"\r\n"),d);
 free(d);
 h->up=100;
 rst(h->cam);
 return OK;
}
FH(CC_1GetUpgradeProcessEx,jobject m){HANDLE if(!m)return PAR;SI(m,"value",h->up);return OK;}
FH(CC_1GetAllMatchInfo,jobject i){
 OPEN
 if(!i)return PAR;
 SS(i,"xmlVersion","1.1.0");SS(i,"firmwareVersion",CM(h)->fw);SS(i,"chipVersion","C1");
 return OK;
}

