% nthroot(x,n): the real n-th root of x, element by element (n a nonzero integer; an odd n for a
% negative x): nthroot(-27,3) is -3, where (-27)^(1/3) is complex.
function y=nthroot(x,n)
  if numel(n)~=1 | n~=fix(n) | n==0
    error('nthroot: N must be a nonzero integer');
  end
  if n<0
    y=1./nthroot(x,-n);
    return;
  end
  y=x;
  for k=1:numel(x)
    t=x(k);
    if t<0 & mod(n,2)==0
      error('nthroot: N must be an odd integer if X contains negative values');
    end
    if t~=0 & abs(t)<1/0
      r=abs(t)^(1/n);
      if t<0
        r=-r;
      end
      % one Newton step puts right the last digit of the power
      y(k)=(t/r^(n-1)+r*(n-1))/n;
    end
  end
end
