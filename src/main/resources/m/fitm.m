% fitm(x,y,z): non-linear least squares fit of the model z, a string in x such as 'a*x^b', to
% the points (x,y). The parameters are the one-letter names in the model other than x, y, z, e,
% i and j; each starts at 1, and Levenberg-Marquardt steps with a difference-quotient Jacobian
% refine them. Prints each parameter with its value.
function fitm(x,y,z)
  LL='abcdfghklmnopqrstuvw';
  xd=x;
  yd=y;
  zz=z;
  nn=length(xd);
  nl=length(LL);
  for kk=1:nl
    eval([charat(LL,kk) '=1;']);
  end
  % the parameters: the letters whose change changes the model at some point
  np=0;
  ip=zeros(1,nl);
  for kk=1:nl
    ss=0;
    for ii=1:nn
      x=xd(ii);
      f0=eval(zz);
      eval([charat(LL,kk) '=1.001;']);
      ss=ss+abs(eval(zz)-f0);
      eval([charat(LL,kk) '=1;']);
    end
    if ss>0
      np=np+1;
      ip(np)=kk;
    end
  end
  pv=ones(1,np);
  lam=0.001;
  for it=1:200
    JJ=zeros(nn,np);
    rr=zeros(nn,1);
    for ii=1:nn
      x=xd(ii);
      f0=eval(zz);
      rr(ii)=yd(ii)-f0;
      for kk=1:np
        hh=1e-7*(1+abs(pv(kk)));
        eval([charat(LL,ip(kk)) '=pv(kk)+hh;']);
        JJ(ii,kk)=(eval(zz)-f0)/hh;
        eval([charat(LL,ip(kk)) '=pv(kk);']);
      end
    end
    s0=0;
    for ii=1:nn
      s0=s0+rr(ii)*rr(ii);
    end
    AA=JJ'*JJ;
    gg=JJ'*rr;
    ok=0;
    while ok==0 & lam<1e12
      BB=AA;
      for kk=1:np
        BB(kk,kk)=AA(kk,kk)*(1+lam)+lam*1e-9;
      end
      dp=linsolve(BB,gg);
      pt=pv;
      for kk=1:np
        pt(kk)=pv(kk)+dp(kk);
        eval([charat(LL,ip(kk)) '=pt(kk);']);
      end
      s1=0;
      for ii=1:nn
        x=xd(ii);
        r1=yd(ii)-eval(zz);
        s1=s1+r1*r1;
      end
      if s1<s0
        ok=1;
        pv=pt;
        lam=lam/10;
      else
        lam=lam*10;
      end
    end
    for kk=1:np
      eval([charat(LL,ip(kk)) '=pv(kk);']);
    end
    if ok==0 | s0-s1<1e-14*(1+s0)
      break;
    end
  end
  for kk=1:np
    writeln(charat(LL,ip(kk)),' = ',pv(kk));
  end
end
