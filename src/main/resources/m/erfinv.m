% erfinv(y): inverse error function: the x with erf(x)=y, for y in [-1,1] (Inf at 1, NaN outside),
% element by element. Winitzki's approximation, then Newton steps on erf: by its series below 2,
% by the continued fraction of erfc above.
function x=erfinv(y)
  x=y;
  for k=1:numel(y)
    t=y(k);
    if abs(t)>1
      x(k)=0/0;
    elseif abs(t)==1
      x(k)=t/0;
    elseif t~=0
      a=0.147;
      l=log(1-t*t);
      b=2/(pi*a)+l/2;
      u=sqrt(sqrt(b*b-l/a)-b);
      v=abs(t);
      for it=1:20
        if u<2
          s=0;
          p=u;
          n=0;
          while abs(p)>1e-17*abs(s) | n==0
            s=s+p/(2*n+1);
            n=n+1;
            p=-p*u*u/n;
          end
          f=2/sqrt(pi)*s-v;
        else
          K=u;
          for n=60:-1:1
            K=u+n/2/K;
          end
          f=1-v-exp(-u*u)/sqrt(pi)/K;
        end
        d=f/(2/sqrt(pi)*exp(-u*u));
        u=u-d;
        if abs(d)<=1e-15*u
          break;
        end
      end
      x(k)=sign(t)*u;
    end
  end
end
