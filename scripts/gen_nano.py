#!/usr/bin/env python3
"""Write protobuf-javanano message classes from a small spec (the form of the generated classes in the tree).
spec:  file PACKAGE OUTER|-        (OUTER: an interface holding the messages; '-' = one top-level class per file)
       message NAME
         FIELD TYPE [TAG]           TYPE: string int32 int64 bool float double bytes or a message class; [] = repeated
"""
import sys,os,re
SC={'string':('String','""','!{f}.equals("")','computeStringSize','writeString','readString',2,'String'),
    'int32':('int','0','{f} != 0','computeInt32Size','writeInt32','readInt32',0,'int'),
    'int64':('long','0L','{f} != 0L','computeInt64Size','writeInt64','readInt64',0,'long'),
    'bool':('boolean','false','{f}','computeBoolSize','writeBool','readBool',0,'boolean'),
    'float':('float','0.0f','Float.floatToIntBits({f}) != Float.floatToIntBits(0.0f)','computeFloatSize','writeFloat','readFloat',5,'float'),
    'double':('double','0.0d','Double.doubleToLongBits({f}) != Double.doubleToLongBits(0.0d)','computeDoubleSize','writeDouble','readDouble',1,'double'),
    'bytes':('byte[]','WireFormatNano.EMPTY_BYTES','!Arrays.equals({f}, WireFormatNano.EMPTY_BYTES)','computeBytesSize','writeBytes','readBytes',2,'byte[]')}
MV={'double':('Double','InternalNano.TYPE_DOUBLE',17),'int64':('Long','InternalNano.TYPE_INT64',16)}  # map<string, scalar> values: boxed type, wire type, entry value tag
def mapval(t):
    """Value of a map field type ('map' = string, 'map:double'/'map:int64', 'map:Msg'): Java type, wire type, default, entry value tag."""
    if t=='map': return 'String','InternalNano.TYPE_STRING','null',18
    v=t[4:]
    if v in MV: return MV[v][0],MV[v][1],'null',MV[v][2]
    return v,'InternalNano.TYPE_MESSAGE','new '+v+'()',18
EMPTY={'string':'WireFormatNano.EMPTY_STRING_ARRAY','int32':'WireFormatNano.EMPTY_INT_ARRAY','int64':'WireFormatNano.EMPTY_LONG_ARRAY',
       'bool':'WireFormatNano.EMPTY_BOOLEAN_ARRAY','float':'WireFormatNano.EMPTY_FLOAT_ARRAY','double':'WireFormatNano.EMPTY_DOUBLE_ARRAY','bytes':'WireFormatNano.EMPTY_BYTES_ARRAY'}
def msg(name,fields,ind,static):
    I=ind; J=ind+'    '; K=J+'    '; L=K+'    '; M=L+'    '
    o=[]
    st='static ' if static else ''
    o.append(f'{I}public {st}final class {name} extends MessageNano {{')
    o.append('')
    o.append(f'{J}private static volatile {name}[] _emptyArray;')
    o.append('')
    for f,t,tag,rep in fields:
        jt=SC[t][0] if t in SC else ('Map<String, '+mapval(t)[0]+'>' if t.startswith('map') else t)
        o.append(f'{J}public {jt}{"[]" if rep else ""} {f};')
    o.append('')
    o.append(f'{J}public static {name}[] emptyArray() {{')
    o.append(f'{K}if (_emptyArray == null) {{')
    o.append(f'{L}synchronized (InternalNano.LAZY_INIT_LOCK) {{')
    o.append(f'{M}if (_emptyArray == null) {{')
    o.append(f'{M}    _emptyArray = new {name}[0];')
    o.append(f'{M}}}'); o.append(f'{L}}}'); o.append(f'{K}}}')
    o.append(f'{K}return _emptyArray;'); o.append(f'{J}}}'); o.append('')
    o.append(f'{J}public {name}() {{'); o.append(f'{K}clear();'); o.append(f'{J}}}'); o.append('')
    o.append(f'{J}public {name} clear() {{')
    for f,t,tag,rep in fields:
        if rep: v=EMPTY.get(t, t+'.emptyArray()')
        else: v=SC[t][1] if t in SC else 'null'
        o.append(f'{K}{f} = {v};')
    o.append(f'{K}cachedSize = -1;'); o.append(f'{K}return this;'); o.append(f'{J}}}'); o.append('')
    # size
    o.append(f'{J}@Override'); o.append(f'{J}protected int computeSerializedSize() {{')
    o.append(f'{K}int size = super.computeSerializedSize();')
    for f,t,tag,rep in fields:
        # The local 'size' would shadow a field of that name.
        f = 'this.size' if f == 'size' else f
        if rep:
            o.append(f'{K}if ({f} != null && {f}.length > 0) {{')
            if t in ('string','bytes') or t not in SC:
                o.append(f'{L}for (int i = 0; i < {f}.length; i++) {{')
                o.append(f'{M}{SC[t][0] if t in SC else t} element = {f}[i];')
                o.append(f'{M}if (element != null) {{')
                fn=SC[t][3] if t in SC else 'computeMessageSize'
                o.append(f'{M}    size += CodedOutputByteBufferNano.{fn}({tag}, element);')
                o.append(f'{M}}}'); o.append(f'{L}}}')
            else:
                o.append(f'{L}for (int i = 0; i < {f}.length; i++) {{')
                o.append(f'{M}size += CodedOutputByteBufferNano.{SC[t][3]}({tag}, {f}[i]);')
                o.append(f'{L}}}')
            o.append(f'{K}}}')
        elif t.startswith('map'):
            vt=mapval(t)[1]
            o.append(f'{K}if ({f} != null) {{')
            o.append(f'{L}size += InternalNano.computeMapFieldSize({f}, {tag}, InternalNano.TYPE_STRING, {vt});'); o.append(f'{K}}}')
        elif t in SC:
            o.append(f'{K}if ({SC[t][2].format(f=f)}) {{')
            o.append(f'{L}size += CodedOutputByteBufferNano.{SC[t][3]}({tag}, {f});'); o.append(f'{K}}}')
        else:
            o.append(f'{K}if ({f} != null) {{')
            o.append(f'{L}size += CodedOutputByteBufferNano.computeMessageSize({tag}, {f});'); o.append(f'{K}}}')
    o.append(f'{K}return size;'); o.append(f'{J}}}'); o.append('')
    # write
    o.append(f'{J}@Override'); o.append(f'{J}public void writeTo(CodedOutputByteBufferNano output) throws IOException {{')
    for f,t,tag,rep in fields:
        wn=SC[t][4] if t in SC else 'writeMessage'
        if rep:
            o.append(f'{K}if ({f} != null && {f}.length > 0) {{')
            o.append(f'{L}for (int i = 0; i < {f}.length; i++) {{')
            if t in ('string','bytes') or t not in SC:
                o.append(f'{M}if ({f}[i] != null) {{'); o.append(f'{M}    output.{wn}({tag}, {f}[i]);'); o.append(f'{M}}}')
            else:
                o.append(f'{M}output.{wn}({tag}, {f}[i]);')
            o.append(f'{L}}}'); o.append(f'{K}}}')
        elif t.startswith('map'):
            vt=mapval(t)[1]
            o.append(f'{K}if ({f} != null) {{'); o.append(f'{L}InternalNano.serializeMapField(output, {f}, {tag}, InternalNano.TYPE_STRING, {vt});'); o.append(f'{K}}}')
        elif t in SC:
            o.append(f'{K}if ({SC[t][2].format(f=f)}) {{'); o.append(f'{L}output.{wn}({tag}, {f});'); o.append(f'{K}}}')
        else:
            o.append(f'{K}if ({f} != null) {{'); o.append(f'{L}output.writeMessage({tag}, {f});'); o.append(f'{K}}}')
    o.append(f'{K}super.writeTo(output);'); o.append(f'{J}}}'); o.append('')
    # merge
    o.append(f'{J}@Override'); o.append(f'{J}public {name} mergeFrom(CodedInputByteBufferNano input) throws IOException {{')
    o.append(f'{K}while (true) {{'); o.append(f'{L}int tagValue = input.readTag();'); o.append(f'{L}switch (tagValue) {{')
    o.append(f'{M}case 0:'); o.append(f'{M}    return this;'); o.append(f'{M}default:')
    o.append(f'{M}    if (!WireFormatNano.parseUnknownField(input, tagValue)) {{'); o.append(f'{M}        return this;'); o.append(f'{M}    }}')
    o.append(f'{M}    break;')
    N=M+'    '
    for f,t,tag,rep in fields:
        wt=SC[t][6] if t in SC else 2
        wire=(tag<<3)|wt
        o.append(f'{M}case {wire}: {{')
        if rep:
            jt=SC[t][0] if t in SC else t
            o.append(f'{N}int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, {wire});')
            o.append(f'{N}int i = {f} == null ? 0 : {f}.length;')
            o.append(f'{N}{jt}[] newArray = new {jt}[i + arrayLength];')
            o.append(f'{N}if (i != 0) {{'); o.append(f'{N}    System.arraycopy({f}, 0, newArray, 0, i);'); o.append(f'{N}}}')
            rd=(lambda x: f'newArray[{x}] = input.{SC[t][5]}();') if t in SC else None
            o.append(f'{N}for (; i < newArray.length - 1; i++) {{')
            if t in SC: o.append(f'{N}    {rd("i")}')
            else: o.append(f'{N}    newArray[i] = new {t}();'); o.append(f'{N}    input.readMessage(newArray[i]);')
            o.append(f'{N}    input.readTag();'); o.append(f'{N}}}')
            if t in SC: o.append(f'{N}{rd("i")}')
            else: o.append(f'{N}newArray[i] = new {t}();'); o.append(f'{N}input.readMessage(newArray[i]);')
            o.append(f'{N}{f} = newArray;')
        elif t.startswith('map'):
            _,vt,dv,vtag=mapval(t)
            o.append(f'{N}{f} = InternalNano.mergeMapEntry(input, {f}, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, {vt}, {dv}, 10, {vtag});')
        elif t in SC:
            o.append(f'{N}{f} = input.{SC[t][5]}();')
        else:
            o.append(f'{N}if ({f} == null) {{'); o.append(f'{N}    {f} = new {t}();'); o.append(f'{N}}}')
            o.append(f'{N}input.readMessage({f});')
        o.append(f'{N}break;'); o.append(f'{M}}}')
    o.append(f'{L}}}'); o.append(f'{K}}}'); o.append(f'{J}}}'); o.append('')
    o.append(f'{J}public static {name} parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {{')
    o.append(f'{K}return MessageNano.mergeFrom(new {name}(), data);'); o.append(f'{J}}}'); o.append('')
    o.append(f'{J}public static {name} parseFrom(CodedInputByteBufferNano input) throws IOException {{')
    o.append(f'{K}return new {name}().mergeFrom(input);'); o.append(f'{J}}}')
    o.append(f'{I}}}')
    return o
IMPORTS=['com.google.protobuf.nano.CodedInputByteBufferNano','com.google.protobuf.nano.CodedOutputByteBufferNano',
 'com.google.protobuf.nano.InternalNano','com.google.protobuf.nano.InvalidProtocolBufferNanoException',
 'com.google.protobuf.nano.MessageNano','com.google.protobuf.nano.WireFormatNano']
def header(pkg,extra,docs,body):
    h=[f'package {pkg};','']+[f'import {i};' for i in IMPORTS+sorted(extra)]+['','import java.io.IOException;']
    if 'Arrays.equals' in '\n'.join(body): h.append('import java.util.Arrays;')
    if 'Map<String, ' in '\n'.join(body): h[h.index('import java.io.IOException;')+1:1]=[]; h.append('import java.util.Map;')
    if 'MapFactories' in '\n'.join(body): h.insert(2,'import com.google.protobuf.nano.MapFactories;')
    return h+['']
def run(specfile,root):
    files=[]; cur=None
    for raw in open(specfile):
        line=raw.split('#')[0].rstrip()
        if not line.strip(): continue
        w=line.split()
        if w[0]=='file': cur={'pkg':w[1],'outer':w[2] if w[2]=='-' or '.' not in w[2] else '-','imports':[x for x in w[2:] if '.' in x],'msgs':[],'doc':None}; files.append(cur)
        elif w[0]=='doc': (cur['msgs'][-1] if cur['msgs'] else cur).__setitem__('doc',line.split(None,1)[1])
        elif w[0]=='message': cur['msgs'].append({'name':w[1],'fields':[],'doc':None}); nxt=[1]
        else:
            f,t=w[0],w[1]; tag=int(w[2]) if len(w)>2 else None
            rep=t.endswith('[]'); t=t[:-2] if rep else t
            m=cur['msgs'][-1]
            if tag is None: tag=(max([x[2] for x in m['fields']]) if m['fields'] else 0)+1
            m['fields'].append((f,t,tag,rep))
    for F in files:
        if F['outer']!='-':
            body=[f'public interface {F["outer"]} {{','']
            for m in F['msgs']:
                if m['doc']: body+=['    /**','     * '+m['doc'],'     */']
                body+=msg(m['name'],m['fields'],'    ',True)+['']
            body+=['}']
            out=header(F['pkg'],F['imports'],None,body)+body
            write(root,F['pkg'],F['outer'],out)
        else:
            for m in F['msgs']:
                body=([ '/**',' * '+m['doc'],' */'] if m['doc'] else [])+msg(m['name'],m['fields'],'',False)
                write(root,F['pkg'],m['name'],header(F['pkg'],F['imports'],None,body)+body)
def write(root,pkg,name,lines):
    d=os.path.join(root,pkg.replace('.','/')); os.makedirs(d,exist_ok=True)
    p=os.path.join(d,name+'.java')
    W=set(open('/tmp/p1/gen_written.txt').read().split()) if os.path.exists('/tmp/p1/gen_written.txt') else set()
    if os.path.exists(p) and p not in W:
        print('EXISTS, skipped',p); return
    open('/tmp/p1/gen_written.txt','a').write(p+'\n')
    open(p,'w').write('\n'.join(lines).rstrip()+'\n')
    print('wrote',p)
if __name__=='__main__': run(sys.argv[1],sys.argv[2])
