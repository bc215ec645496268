% randi(imax,m,n): m-by-n matrix of random integers from 1 to imax, each as likely; randi(imax)
% one of them, randi(imax,n) an n-by-n matrix. imax=[lo hi] draws from lo to hi.
function R=randi(imax,m,n)
  lo=1;
  hi=imax;
  if numel(imax)==2
    lo=imax(1);
    hi=imax(2);
  end
  if nargin==1
    m=1;
    n=1;
  elseif nargin==2
    n=m;
  end
  R=lo+floor(rand(m,n)*(hi-lo+1));
end
